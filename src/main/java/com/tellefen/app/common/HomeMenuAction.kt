/*
 * Runs one drawer menu action for HomeActivity, chosen by an integer id when run() is called. Ids
 * 0 to 7 navigate through the activity's NavController using deep-link URIs, named routes with
 * DefaultNavOptions, or a route with animation options. Id 8 shares the app, id 9 opens its store
 * listing, and any other id opens a feedback email draft. The share and feedback branches log a
 * Firebase Analytics event with the screen name before acting.
 */
package com.tellefen.app.common

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.navOptions
import com.tellefen.android.core.extensions.openPlayStoreListing
import com.tellefen.android.core.extensions.shareText

import com.tellefen.android.design.navigateToParsedUri
import com.tellefen.android.design.navigateWithOptions
import com.google.firebase.analytics.FirebaseAnalytics
import app.core.AppConfig
import app.ui.configureAnimations

/**
 * Lambda class for handling menu item clicks in HomeActivity.
 */
class HomeMenuAction(
    private val activity: HomeActivity,
    private val actionId: Int
) : Runnable {
    override fun run() {
        // Any id outside 0 to 9, including negative ones, falls through to the feedback email
        // branch.
        when (actionId) {
            0 -> activity.navController.navigateToParsedUri("studyapp://past-questions")
            // Only branches 1, 8, 9 and the fallback call closeDrawer; the other navigations leave
            // the drawer as it is.
            1 -> {
                activity.closeDrawer()
                activity.navController.navigate("metadata-our-apps", navOptions { configureAnimations() })
            }
            2 -> activity.navController.navigateToParsedUri("studyapp://past-questions/tests-history")
            3 -> activity.navController.navigateToParsedUri("studyapp://syllabus")
            4 -> activity.navController.navigateToParsedUri("studyapp://past-questions/bookmark-groups")
            5 -> activity.navController.navigateWithOptions("subscription-gift-cards", DefaultNavOptions)
            6 -> activity.navController.navigateWithOptions("subscription-gift-cards-redeem", DefaultNavOptions)
            7 -> activity.navController.navigateWithOptions("settings", DefaultNavOptions)
            8 -> {
                activity.closeDrawer()
                FirebaseAnalytics.getInstance(activity)
                    .logEvent("share_app", bundleOf("screen" to "Home Activity"))
                val packageName = activity.packageName
                // trimIndent removes the first and last blank lines of this text; the package name
                // is appended to the store URL.
                val text = ("\n                Let me recommend you this application\n\nhttps://play.google.com/store/apps/details?id="
                        + packageName + "\n                ").trimIndent()
                shareText(
                    activity,
                    text,
                    "No app found to share. Text copied to clipboard"
                )
            }
            9 -> {
                activity.closeDrawer()
                activity.applicationContext.openPlayStoreListing(block = OpenPlayStoreListener(activity))
            }
            else -> {
                activity.closeDrawer()
                FirebaseAnalytics.getInstance(activity)
                    .logEvent("send_feedback_email", bundleOf("screen" to "Home Activity"))
                // ACTION_VIEW with a mailto URI asks the system for an email app. If none handles
                // it, startActivity throws ActivityNotFoundException, and a short toast is shown
                // instead.
                try {
                    val emailIntent = Intent(Intent.ACTION_VIEW)
                    emailIntent.data = Uri.parse(
                        "mailto:contact@acmelearn.example?subject=Android App Feedback - " + AppConfig.appName
                    )
                    activity.startActivity(emailIntent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        activity.applicationContext,
                        "No email clients found.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
