/*
 * Parses the tools tracking deep link into a Uri, then navigates to it with DefaultNavOptions2
 * applied as the navigation options.
 */
package com.tellefen.app.common

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.navOptions
import com.tellefen.android.tools.ui.DeepLinks

internal object ToolsDeepLinkRegistrar : (NavController) -> Unit {
    override fun invoke(navController: NavController) {
        val uri = Uri.parse(DeepLinks.trackingLink.value)
        navController.navigate(uri, navOptions(DefaultNavOptions2))
    }
}
