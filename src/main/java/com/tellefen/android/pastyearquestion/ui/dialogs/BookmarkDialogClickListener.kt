package com.tellefen.android.pastyearquestion.ui.dialogs

import android.view.View

// Action 0 closes the dialog, 1 opens the new group dialog, anything else reloads the groups.
class BookmarkDialogClickListener constructor(private val dialog: AddQuestionToBookmarkGroupDialog, private val action: Int) : View.OnClickListener {
    override fun onClick(button: View) {
        // Any action other than 0 or 1, negative values included, reloads the groups.
        when (action) {
            0 -> {
                dialog.dismiss()
            }

            1 -> {
                // Shown through the child manager, so it belongs to this dialog.
                NewBookmarkGroupDialog()
                    .show(dialog.childFragmentManager, "new_dialog")
            }

            else -> {
                dialog.viewModel
                    .loadGroups(false)
            }
        }
    }
}
