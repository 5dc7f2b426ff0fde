package callback;

/**
 * Told when the user confirms leaving (cancelling) a payment sheet.
 */
public interface CancelCallback {
    void onCancel();
}
