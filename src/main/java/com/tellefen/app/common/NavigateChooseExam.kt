/*
 * Keeps one NavController and, when called, navigates by route string to the choose-exam
 * destination using ChooseExamNavOptions.
 */
package com.tellefen.app.common

import androidx.navigation.NavController
import androidx.navigation.navOptions

class NavigateChooseExam(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate("metadata-choose-exam", navOptions(ChooseExamNavOptions))
    }
}
