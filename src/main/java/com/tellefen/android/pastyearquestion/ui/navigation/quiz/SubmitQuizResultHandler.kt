/*
 * Handles the outcome of saving a submitted quiz. On failure it shows a short toast with the error
 * message, or a generic string when the message is null. On success it navigates to the analysis
 * route for the session's quiz id, passing SubmitQuizNavAction as options.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.tellefen.android.core.ServiceException
import com.tellefen.android.design.navigateWithOptions
import androidx.navigation.fragment.findNavController
import com.neetcare.neetquestion.R

class SubmitQuizResultHandler(
    private val dialog: QuizFragment.SubmitQuizDialog,
    private val isSumitting: MutableState<Boolean>
) : (ServiceException?) -> Unit {
    override fun invoke(p1: ServiceException?) {
        if (p1 != null) {
            Toast.makeText(
                dialog.requireContext(),
                p1.message
                    ?: dialog.getString(R.string.http_unknown_error_description),
                0
            ).show()
        } else {
            // The quiz id fills the placeholder, so id "42" gives "pyq/quiz/analysis/42".
            dialog.findNavController().navigateWithOptions(
                "pyq/quiz/analysis/{id}".replace("{id}", dialog.quizViewModel.session.quizId),
                SubmitQuizNavAction(dialog)
            )
        }
        // Cleared on both paths so the button goes back from the spinner to the label.
        isSumitting.value = false
    }
}
