/*
 * Submits chapter tracking from the chapter dialog, reports the outcome in a toast and closes the
 * dialog only on success.
 */
package com.tellefen.android.tools.ui.navigation.tracking

import android.widget.Toast
import com.neetcare.neetquestion.R
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.cancellation.CancellationException
import tracking.ChapterTracking

class SubmitChapterCoroutine(
    private val dialog: TrackingChapterFragment.TrackChapterDialog,
    private val chapterTracking: ChapterTracking
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any failure from submitChapter other than cancellation is caught here and shown as a
        // toast instead of leaving the coroutine.
        val result = runCatching {
            val viewModel = dialog.viewModel
            viewModel.submitChapter(chapterTracking)
        }
        // Cancellation is rethrown so scope cancellation still stops the coroutine.
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        // Without a context the dialog is detached: no toast, no dismiss.
        val context = dialog.context ?: return
        val message = if (result.isSuccess) {
            "Successful"
        } else {
            // A null exception message falls back to the invalid request text.
            result.exceptionOrNull()?.message
                ?: dialog.getString(R.string.http_invalid_request_error_description)
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        if (result.isSuccess) {
            // Allowing state loss lets dismissal proceed even after the host saved its state.
            dialog.dismissAllowingStateLoss()
        }
    }
}
