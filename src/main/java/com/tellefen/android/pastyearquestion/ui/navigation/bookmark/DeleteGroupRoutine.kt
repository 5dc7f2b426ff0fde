/*
 * Deletes a bookmark group through BookmarkGroupImpl and then reloads the fragment's groups. On
 * ServiceException it shows the message as a long toast, or a generic error string when the
 * message is null.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.bookmark

import android.widget.Toast
import com.tellefen.android.core.ServiceException
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup
import com.tellefen.android.pastyearquestion.impl.BookmarkGroupImpl
import com.neetcare.neetquestion.R
import app.core.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.DeleteGroupRoutine(bookmarkGroup: PastYearQuestionBookmarkGroup,
                                              fragment: BookmarkGroupsFragment
) {
    try {
        BookmarkGroupImpl.delete(bookmarkGroup.groupId, false)
        fragment.viewModel.loadGroups(true)
    } catch (se: ServiceException) {
        if (AppConfig.isDebuggable()) se.printStackTrace()
        // No toast is shown once the coroutine's scope is cancelled, since requireContext can
        // throw after the fragment has detached.
        if (!isActive) return
        Toast.makeText(fragment.requireContext(),
            se.message ?: fragment.getString(R.string.http_unknown_error_description),
            Toast.LENGTH_LONG).apply { show() }
    }
}
