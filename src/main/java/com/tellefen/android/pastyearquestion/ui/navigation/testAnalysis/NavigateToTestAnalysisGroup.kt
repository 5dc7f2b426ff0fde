/*
 * Action that navigates to the analysis group route, with the title URI-encoded and the card type
 * id in the type slot.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.navOptions

internal class NavigateToTestAnalysisGroup(
    private val navController: NavController,
    private val title: String,
    private val cardType: TestAnalysisFragment.CardType,
): () -> Unit {
    override fun invoke() {
        // Encoding stops characters such as slash or space in the title from splitting the route's
        // path segments, so title A/B becomes A%2FB.
        navController.navigate(
            route = "past-question-test-analysis-group/{title}/{type}"
                .replace("{title}", Uri.encode(title))
                .replace("{type}", "${cardType.id}"),
            navOptions = navOptions(NavOptionsConfigurer)
        )
    }
}
