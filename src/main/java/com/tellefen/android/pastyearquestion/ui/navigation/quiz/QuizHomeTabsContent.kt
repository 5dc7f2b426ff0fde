/*
 * A composable lambda object that draws the quiz home tab content inside a Surface raised by 2.5
 * dp.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

class QuizHomeTabsContent(
    private val pagerState: PagerState,
    private val fragment: QuizHomeFragment,
    private val tabs: Array<String>,
    private val scope: CoroutineScope
) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
            Surface(
                elevation = 2.5.dp,
                content = { QuizHomeContent2(pagerState, fragment, tabs, scope)() }
            )
    }
}
