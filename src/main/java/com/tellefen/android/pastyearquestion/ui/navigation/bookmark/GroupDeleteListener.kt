/*
 * Confirms a group deletion from a dialog button. It launches DeleteGroupRoutine in the fragment's
 * lifecycle scope and dismisses the dialog at once, without waiting for the deletion to finish.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.bookmark

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup
import kotlinx.coroutines.launch

internal class GroupDeleteListener(
    private val fragment: BookmarkGroupsFragment,
    private val bookmarkGroup: PastYearQuestionBookmarkGroup
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.lifecycleScope.launch { DeleteGroupRoutine(bookmarkGroup, fragment) }
        dialog.dismiss()
    }
}
