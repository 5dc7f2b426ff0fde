package com.tellefen.app.common

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.navOptions

object PastQuestionsDeepLink : (NavController) -> Unit {
    override fun invoke(p: NavController) {
        // Opens past questions by deep link, using NavOptionsConfig.
        val uri = Uri.parse("studyapp://past-questions")
        p.navigate(uri, navOptions(NavOptionsConfig))
    }
}
