/*
 * Navigates the chapters fragment's nav controller to the personalized-test papers route, with
 * animation options set by configureAnimations.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.ui.configureAnimations

class NavigateToPapersAction(private val fragment: ChaptersFragment) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().navigate(
            "past-question-personalized-subject-test-papers",
            navOptions { configureAnimations() }
        )
    }

}
