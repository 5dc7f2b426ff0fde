/*
 * Click callback that routes a press through the host activity's back dispatcher.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

internal class OnBackPressedAction(private val fragment:QuizHomeFragment):() -> Unit{
    override fun invoke(){
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
