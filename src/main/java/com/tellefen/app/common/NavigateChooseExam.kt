package com.tellefen.app.common

import androidx.navigation.i_2

class NavigateChooseExam(private val navController: i_2) : () -> Unit {
    override fun invoke() {
        // Navigates by route name rather than by deep link, using ChooseExamNavOptions.
        i_2.p(navController, "metadata-choose-exam", bb.d_2.E0(ChooseExamNavOptions), 4)
    }
}
