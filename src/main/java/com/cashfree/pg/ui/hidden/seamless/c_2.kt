package com.cashfree.pg.ui.hidden.seamless

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import com.cashfree.pg.core.api.utils.CFUtil
import com.tellefen.app.common.MainActivity

// Shared cancel listener: [a] selects which activity handles the cancel.
class SeamlessCancelListener(
    @JvmField val d: AppCompatActivity,
    @JvmField val a: Int,
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        // [a] of 0 reports a cancelled payment to CFDropSeamlessActivity; any other value shows
        // the Play Services error on MainActivity.
        when (a) {
            0 -> {
                val activity = d as CFDropSeamlessActivity
                // The cancel is passed to finishWithError() as an error response built from CFUtil's cancelled
                // response.
                activity.finishWithError(CFUtil.getResponseFromError(CFUtil.getCancelledResponse()))
            }
            else -> {
                val activity = d as MainActivity
                activity.showErrorDialog(
                    "Google Play Services Required",
                    "Our App Required Google Play Services in order to function properly."
                )
            }
        }
    }
}
