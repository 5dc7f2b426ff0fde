package com.tellefen.app.common

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.navOptions
import com.tellefen.android.design.NavOptionsNoop

/**
 * A lambda class for navigating to tests deep link.
 */
internal object TestsDeepLinkNavigator : (NavController) -> Unit {
    override fun invoke(navController: NavController) {
        // The navigation graph must hold a deep link matching this URI, or navigate throws.
        navController.navigate(Uri.parse("studyapp://tests"), navOptions(NavOptionsNoop))
    }
}
