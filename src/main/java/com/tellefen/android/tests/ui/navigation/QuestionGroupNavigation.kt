package com.tellefen.android.tests.ui.navigation

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.navOptions

/**
 * Opens the group analysis route with id "2" and the given position.
 */
class QuestionGroupNavigation(
    private val navController: NavController, private val questionTypeTitle: String,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // The title is substituted first in encoded form, so any "{pos}" or "{id}" text inside it is
        // escaped and not replaced afterwards.
        navController.navigate(
            "test-analysis/group/{title}/{id}?pos={pos}".replace(
                "{title}", Uri.encode(questionTypeTitle)
            ).replace("{pos}", index.toString()).replace("{id}", "2"), navOptions(ClearTopNavOptions)
        )
    }
}
