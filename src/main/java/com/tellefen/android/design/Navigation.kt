/*
 * NavController extensions that navigate by route string or Uri. Each one builds NavOptions that
 * first apply configureAnimations; the route versions then also apply the caller's own options.
 */
package com.tellefen.android.design

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navOptions
import app.ui.configureAnimations

fun NavController.navigateWithOptions(
    route: String,
    navOptionsBuilder: NavOptionsBuilder.() -> Unit,
) {
    // The caller's builder runs after configureAnimations, so whatever it sets is applied last.
    val wrappedNavOptions: NavOptionsBuilder.() -> Unit = {
        configureAnimations()
        navOptionsBuilder()
    }
    navigate(route, navOptions(wrappedNavOptions))
}

fun NavController.navigate(route: String) {
    navigateWithOptions(route) {}
}

fun NavController.navigateToUri(uri: Uri) {
    val wrappedNavOptions: NavOptionsBuilder.() -> Unit = {
        configureAnimations()
    }
    navigate(uri, navOptions(wrappedNavOptions))
}

fun NavController.navigateToParsedUri(uri: String) {
    // Uri.parse does not validate the string, and navigate throws if no destination matches the
    // resulting Uri.
    val parsedUri = Uri.parse(uri)
    val wrappedNavOptions: NavOptionsBuilder.() -> Unit = {
        configureAnimations()
    }
    navigate(parsedUri, navOptions(wrappedNavOptions))
}
