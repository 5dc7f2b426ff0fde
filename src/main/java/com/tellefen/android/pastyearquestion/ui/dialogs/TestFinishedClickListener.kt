package com.tellefen.android.pastyearquestion.ui.dialogs

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

// Action 0 closes the dialog when it is cancelable; any other action submits the test.
class TestFinishedClickListener(
    val dialog: TestFinishedDialog,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            // When the dialog is not cancelable, a tap on action 0 does nothing.
            0 -> if (dialog.isCancelable) {
                dialog.dismiss()
            }

            else -> dialog.viewLifecycleOwner.lifecycleScope.launch {
                com.tellefen.android.pastyearquestion.ui.dialogs.SubmitTestCoroutine()
            }
        }

    }
}
