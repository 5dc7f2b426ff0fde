/*
 * Runnable that shows a long toast for the bookmark group dialog. Kind 0 reports an empty group
 * name, and any other kind reports success, worded as created or updated by whether the dialog has
 * arguments.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import android.widget.Toast

class BookmarkGroupToastRunnable(
    val dialog: NewBookmarkGroupDialog,
    val kind: Int
) : Runnable {
    override fun run() {
        val d = dialog
        when (kind) {
            0 -> Toast.makeText(d.requireContext(), "Group name cannot be empty", Toast.LENGTH_LONG).show()
            else -> {
                // No arguments means the dialog was opened to create a new group
                val isCreate = d.arguments == null
                val message = if (isCreate) "Group Successfully Created" else "Group Successfully Updated"
                Toast.makeText(d.requireContext(), message, Toast.LENGTH_LONG).show()
            }
        }
    }
}
