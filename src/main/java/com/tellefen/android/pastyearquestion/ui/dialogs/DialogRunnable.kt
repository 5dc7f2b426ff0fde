package com.tellefen.android.pastyearquestion.ui.dialogs

import android.widget.Toast

/**
 * Posted by the add-to-group dialog once a bookmark event is handled: kind 0 when there is no
 * question to bookmark (the dialog closes), any other kind when the question was added.
 */
class DialogRunnable(
    private val dialog: AddQuestionToBookmarkGroupDialog,
    private val kind: Int
) : Runnable {
    override fun run() {
        if (!dialog.isAdded) return
        when (kind) {
            0 -> dialog.dismissAllowingStateLoss()
            else -> Toast.makeText(dialog.requireContext(), "Question added to the group", Toast.LENGTH_SHORT).show()
        }
    }
}
