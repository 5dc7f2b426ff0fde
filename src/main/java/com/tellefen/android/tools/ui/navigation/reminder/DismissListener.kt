package com.tellefen.android.tools.ui.navigation.reminder

import android.content.DialogInterface
import androidx.compose.runtime.l1_2
import com.cashfree.pg.ui.hidden.checkout.dialog.n_2

/**
 * target must match kind: an l1_2<Boolean> for 0 or 1, an n_2 for any other value, or the cast
 * throws.
 */
class DismissListener(val kind: Int, val target: Any) : DialogInterface.OnDismissListener {
    @Suppress("UNCHECKED_CAST")
    override fun onDismiss(dialog: DialogInterface?) {
        when (kind) {
            // Clears the isDialog flag
            0 -> {
                (target as l1_2<Boolean>).value = false
            }
            // Clears the showDatePicker flag
            1 -> {
                (target as l1_2<Boolean>).value = false
            }
            // Cancels the checkout dialog's timers
            else -> {
                (target as n_2).run {
                    I?.cancel()
                    J?.cancel()
                }
            }
        }
    }
}
