/*
 * Supplies a show listener whose onShow only reads NetBankingBottomSheet.DEFAULT_STATE into a
 * local and changes nothing else.
 */
package com.cashfree.pg.ui.hidden.checkout.dialog;

import android.content.DialogInterface;

public final class DialogShowLogger implements DialogInterface.OnShowListener {

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        int i = NetBankingBottomSheet.DEFAULT_STATE;
    }
}
