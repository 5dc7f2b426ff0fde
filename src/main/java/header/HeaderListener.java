package header;

/**
 * Told by the checkout header when the user asks to close the checkout.
 */
public interface HeaderListener {
    void onCloseRequested();
}
