package com.tellefen.app.common

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.navOptions

/**
 * A lambda class for navigating to formula deep link.
 */
internal object FormulaDeepLinkNavigator : (NavController) -> Unit {
    override fun invoke(navController: NavController) {
        // Animations come from NavOptionsConfigurer. The navigation graph must match this URI, or
        // navigate throws.
        navController.navigate(Uri.parse("studyapp://formula"), navOptions(NavOptionsConfigurer))
    }
}
