/*
 * Click handler that navigates by route to "how-to-use-local-storage" with LocalStorageNavOptions;
 * navigate throws if the graph has no such route.
 */
package com.tellefen.app.common

import androidx.navigation.NavController
import androidx.navigation.navOptions

class LocalStorageNavigation(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate(
            "how-to-use-local-storage",
            navOptions(LocalStorageNavOptions)
        )
    }
}
