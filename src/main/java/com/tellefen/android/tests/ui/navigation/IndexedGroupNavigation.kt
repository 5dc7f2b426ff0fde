/*
 * Navigates to the test-analysis group route with the encoded question-type title, the given
 * position as pos and a fixed group id of 4.
 */
package com.tellefen.android.tests.ui.navigation

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.navOptions

class IndexedGroupNavigation(
    private val navController: NavController, private val questionTypeTitle: String,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // For example, the title "A B" with index 2 gives the route
        // "test-analysis/group/A%20B/4?pos=2".
        navController.navigate(
            "test-analysis/group/{title}/{id}?pos={pos}".replace(
                "{title}", Uri.encode(questionTypeTitle)
            ).replace("{pos}", index.toString()).replace("{id}", "4"), navOptions(PopUpNavOptions)
        )
    }
}
