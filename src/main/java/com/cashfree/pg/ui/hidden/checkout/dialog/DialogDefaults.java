package com.cashfree.pg.ui.hidden.checkout.dialog;

/**
 * The checkout's UPI sheet. Its close request goes to a CloseListener.
 */
public final class DialogDefaults {

    public interface CloseListener {
        void onCloseRequested();
    }
}
