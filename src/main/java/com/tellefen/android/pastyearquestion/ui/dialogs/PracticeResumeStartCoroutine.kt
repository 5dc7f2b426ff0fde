/*
 * Handles the resume-or-start-over choice. It saves the session through
 * SaveLastSessionPrefsCoroutine on Dispatchers.IO. On success it navigates to prepare and
 * dismisses the dialog. On failure it restores the dialog layout and shows a toast.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import android.view.View
import android.widget.Toast
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionPracticeSession
import com.neetcare.neetquestion.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal class PracticeResumeStartCoroutine(
    private val session: PastYearQuestionPracticeSession,
    private val dialog: PracticeResumeOrStartOverDialog
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // runCatching routes any failure from the save, including a CancellationException, into
        // onFailure. The isActive checks there keep a cancelled scope from touching the dialog.
        kotlin.runCatching {
            withContext(Dispatchers.IO) {
                SaveLastSessionPrefsCoroutine(session = session).invoke(this)
            }
        }.onSuccess {
            // The isAdded check skips the UI work when the fragment is detached, where
            // requireContext would throw.
            if (!dialog.isAdded || !scope.isActive) return

            dialog.navigateToPrepare()
            dialog.dismissAllowingStateLoss()
        }.onFailure { throwable ->
            if (!dialog.isAdded || !scope.isActive) return

            // Hides the progress spinner and shows the layout again.
            dialog.binding?.let {
                it.progressCircular.visibility = View.GONE
                it.layout.visibility = View.VISIBLE
            }
            // Falls back to the generic unknown-error string when the throwable has no localized
            // message.
            Toast.makeText(dialog.requireContext(), throwable.localizedMessage ?: dialog.getString(R.string.http_unknown_error_description), Toast.LENGTH_LONG).show()
        }
    }
}
