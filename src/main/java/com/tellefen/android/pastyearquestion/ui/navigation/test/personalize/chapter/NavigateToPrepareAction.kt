/*
 * Moves from the question types screen to the prepare route by route string, with navigation
 * animations set through NavOptionsConfig.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.navigation.fragment.findNavController

class NavigateToPrepareAction(private val fragment: QuestionTypesFragment) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().navigate(
            "past-question-personalized-subject-test-question-prepare",
            androidx.navigation.navOptions(NavOptionsConfig)
        )
    }
}
