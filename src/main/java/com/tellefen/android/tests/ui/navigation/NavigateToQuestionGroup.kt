/*
 * Click handler that fills in a question-group route and navigates to it with LaunchNavOptions.
 */
package com.tellefen.android.tests.ui.navigation

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.navOptions

class NavigateToQuestionGroup(private val navController: NavController, private val questionTypeTitle: String) : () -> Unit {
    override fun invoke() {
        // The title is URI-encoded, so "A/B" becomes "A%2FB" and cannot split the path; the id
        // segment gets a constant.
        val route = "test-analysis/group/{title}/{id}?pos={pos}"
            .replace("{title}", Uri.encode(questionTypeTitle))
            .replace("{id}", 4.toString())
        navController.navigate(route, navOptions(LaunchNavOptions))
    }
}
