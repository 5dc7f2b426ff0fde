/*
 * Lays out the quiz home screen as a full-screen scaffold over a two-page pager. The top bar holds
 * the tabs, the floating button is driven by the pager and the page bodies fill the content slot.
 * A single pager state and coroutine scope are shared by the tabs, the button and the pages.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun QuizHomeFragment.QuizHomePagerContent() {
	// The page count is fixed at 2, one page per entry in tabs, so the two must change together.
	val pagerState = rememberPagerState { 2 }
	val scope =
		rememberCoroutineScope()
	val tabs = remember { arrayOf("Quizzes", "Results") }
	Scaffold(
		modifier = Modifier.fillMaxSize(),
		scaffoldState = rememberScaffoldState(),
		topBar = { QuizHomeTabsContent(pagerState, this, tabs, scope)() },
		floatingActionButton = { PagerFadeContent(pagerState, this) },
	) {
		// it is the scaffold's content padding, which is passed on to the page content.
		QuizTabsContent(tabs, pagerState, this, it)
	}
}
