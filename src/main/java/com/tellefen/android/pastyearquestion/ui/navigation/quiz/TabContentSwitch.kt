/*
 * Picks the tab body by page index: 0 shows the quiz list, 1 the results, and any other index
 * shows nothing.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.runtime.Composable

@Composable
fun TabContentSwitch(fragment: QuizHomeFragment, page: Int) {
    if (page == 0) fragment.QuizListContent()
    if (page == 1) fragment.ResultsContent()
}
