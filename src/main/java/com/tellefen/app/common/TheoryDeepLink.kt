package com.tellefen.app.common

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.navOptions

object TheoryDeepLink : (NavController) -> Unit {
    override fun invoke(p: NavController) {
        // Opens the theory screen by deep link with theory options.
        val uri = Uri.parse("studyapp://theory")
        p.navigate(uri, navOptions(TheoryNavOptions))
    }
}
