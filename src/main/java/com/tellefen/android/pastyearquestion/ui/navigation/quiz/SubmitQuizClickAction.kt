/*
 * Starts quiz submission from the dialog and asks the view model to save its state to disk, with
 * SubmitQuizResultHandler as the callback.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.runtime.MutableState

class SubmitQuizClickAction(private val dialog: QuizFragment.SubmitQuizDialog, private val isSumitting: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // Set before saving so the spinner shows; the result handler clears it.
        isSumitting.value = true
        dialog.quizViewModel.let { vm ->
            vm.saveStateToDisk(null, true, SubmitQuizResultHandler(dialog, isSumitting).let { f -> ScopedLaunchLambda(null, vm, f) })
        }
    }
}
