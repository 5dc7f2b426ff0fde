/*
 * Navigates the held controller to the subscription plans deep-link URI, using PlansNavOptions,
 * which only apply the shared animations.
 */
package com.tellefen.app.common

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.navOptions

class SubscriptionPlansNavigation(
    private val navController: NavController
) : Function0<Unit> {
    override fun invoke() {
        val deepLink = Uri.parse("studyapp://subscription/plans")
        navController.navigate(
            deepLink = deepLink,
            navOptions = navOptions(PlansNavOptions)
        )
    }
}
