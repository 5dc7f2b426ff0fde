package com.tellefen.app.common

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.navOptions

/**
 * Navigates whichever controller is passed to the syllabus deep-link URI with NoRouteNavOptions;
 * as an object, one instance serves every caller.
 */
object SyllabusDeepLinkNavigator : Function1<NavController, Unit> {
    override fun invoke(navController: NavController) {
        val deepLink = Uri.parse("studyapp://syllabus")
        navController.navigate(
            deepLink = deepLink,
            navOptions = navOptions(NoRouteNavOptions)
        )
    }
}
