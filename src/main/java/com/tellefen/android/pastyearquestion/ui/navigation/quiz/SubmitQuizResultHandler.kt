package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.tellefen.android.core.ServiceException
import com.tellefen.android.design.NavigationKt
import com.neetcare.neetquestion.R

class SubmitQuizResultHandler(
    private val dialog: QuizFragment.SubmitQuizDialog,
    private val isSumitting: MutableState<Boolean>
) : (ServiceException?) -> Unit {
    override fun invoke(p1: ServiceException?) {
        // On failure, show a short toast with the exception message, or the generic error text
        // when there is none.
        if (p1 != null) {
            Toast.makeText(
                dialog.requireContext(),
                p1.message
                    ?: dialog.getString(R.string.http_unknown_error_description),
                0
            ).show()
        } else {
            // On success, open the analysis route with this quiz's id in place of {id}.
            NavigationKt.navigateWithOptions(
                yd.b_2.m(dialog),
                "pyq/quiz/analysis/{id}".replace("{id}", dialog.viewModel.quiz.id),
                SubmitQuizNavAction(dialog)
            )
        }
        // Reset on both paths so the button stops showing progress.
        isSumitting.value = false
    }
}
