/*
 * Navigates to the reminder screen by parsing the reminder deep link and applying
 * DefaultNavOptions through navOptions.
 */
package com.tellefen.app.common

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.navOptions
import com.tellefen.android.tools.ui.DeepLinks

object ToolsReminderNavigation : Function1<NavController, Unit> {
    override fun invoke(navController: NavController) {
        navController.navigate(
            Uri.parse(DeepLinks.reminderLink.value),
            navOptions(DefaultNavOptions)
        )
    }
}
