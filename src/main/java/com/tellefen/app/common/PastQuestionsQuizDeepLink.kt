package com.tellefen.app.common

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.navOptions

object PastQuestionsQuizDeepLink : (NavController) -> Unit {
    override fun invoke(p: NavController) {
        // Opens the past questions quiz by deep link with quiz options.
        val uri = Uri.parse("studyapp://past-questions/quiz")
        p.navigate(uri, navOptions(QuizNavOptions))
    }
}
