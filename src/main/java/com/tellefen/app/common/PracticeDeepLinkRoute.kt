/*
 * Navigates a NavController to the practice screen by deep-link URI with the shared animations,
 * available as the object or as PRACTICE_DEEP_LINK_ROUTE.
 */
package com.tellefen.app.common

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.navOptions
import app.ui.configureAnimations

object PracticeDeepLinkRoute : (NavController) -> Unit {
    override fun invoke(navController: NavController) {
        // The URI must match a deep link in the controller's graph; NavController.navigate throws
        // IllegalArgumentException when none matches.
        val uri = Uri.parse("studyapp://practice")
        navController.navigate(uri, navOptions { configureAnimations() })
    }

    val PRACTICE_DEEP_LINK_ROUTE: PracticeDeepLinkRoute = this
}
