/*
 * Dialog button listener that dismisses the dialog on any button; both branches of mode do the
 * same thing, so mode does not change the outcome.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.bookmark

import android.content.DialogInterface

class DialogDismissListener(private val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
