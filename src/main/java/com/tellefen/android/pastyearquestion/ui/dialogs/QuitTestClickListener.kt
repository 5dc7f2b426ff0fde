package com.tellefen.android.pastyearquestion.ui.dialogs

import android.view.View

// Action 0 dismisses the dialog; any other action confirms quitting the test.
class QuitTestClickListener(val dialog: QuitTestDialog, val action: Int) :
    View.OnClickListener {
    /**
     * Any action other than 0, including negatives, confirms quitting.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> dialog.dismissAllowingStateLoss()
            else ->   dialog.onConfirmed()
        }
    }
}
