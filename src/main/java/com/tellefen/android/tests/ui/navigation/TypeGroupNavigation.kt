/*
 * Navigates to the test-analysis group route with the encoded question-type title and group id 2,
 * using SingleTopNavOptions.
 */
package com.tellefen.android.tests.ui.navigation

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.navOptions

class TypeGroupNavigation(
    private val navController: NavController, private val questionTypeTitle: String
) : () -> Unit {
    override fun invoke() {
        // Uri.encode turns a title such as "A/B" into "A%2FB", so the title stays a single path
        // segment.
        navController.navigate(
            "test-analysis/group/{title}/{id}?pos={pos}".replace(
                "{title}", Uri.encode(questionTypeTitle)
            ).replace("{id}", "2"), navOptions(SingleTopNavOptions)
        )
    }
}
