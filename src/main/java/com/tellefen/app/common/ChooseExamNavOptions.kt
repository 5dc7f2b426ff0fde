/*
 * Options callback used by NavigateChooseExam; it only calls configureAnimations on the builder.
 */
package com.tellefen.app.common

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

object ChooseExamNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(param: NavOptionsBuilder) {
        param.configureAnimations()
    }
}
