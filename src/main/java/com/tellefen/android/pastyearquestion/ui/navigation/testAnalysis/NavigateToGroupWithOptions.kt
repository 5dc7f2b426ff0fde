/*
 * Action that navigates to the analysis group route by filling the title and the card type id into
 * the route template.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import androidx.navigation.NavController
import androidx.navigation.navOptions

internal class NavigateToGroupWithOptions(
    private val navController: NavController,
    private val title: String,
    private val cardType: TestAnalysisFragment.CardType,
): () -> Unit {
    override fun invoke() {
        // For example, title Physics and a card type with id 2 give
        // past-question-test-analysis-group/Physics/2.
        navController.navigate(
            route = "past-question-test-analysis-group/{title}/{type}"
                .replace("{title}", title)
                .replace("{type}", "${cardType.id}"),
            navOptions = navOptions(NavOptionsConfig)
        )
    }
}
