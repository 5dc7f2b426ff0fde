/*
 * Builds the gift card purchase screen, with two tabs in a padded card above a horizontal pager
 * that shows fragment.PlansPage on page 0 and fragment.GiftCardsPage on page 1. The pager state
 * drives both parts: tab selection is read from currentPage, and tab clicks scroll the pager in a
 * coroutine from rememberCoroutineScope.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Card
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.navigation.findNavController
import kotlinx.coroutines.launch

/**
 * Screen of PurchaseGiftCardsFragment: a tab row above a HorizontalPager with 2 pages.
 */
@OptIn(ExperimentalFoundationApi::class)
class PurchaseGiftCardsScreen(
    private val view: ComposeView,
    private val fragment: PurchaseGiftCardsFragment
) {
    @Composable
    operator fun invoke() {
        // The NavController is looked up once from the ComposeView and remembered, so
        // recomposition does not repeat the lookup.
        val navController = remember {
            view.findNavController()
        }

        Column(modifier = Modifier.fillMaxSize()) {
            // The page count of 2 must match the two tabs and the two branches in the pager.
            val pagerState = rememberPagerState(pageCount = { 2 })
            val coroutineScope = rememberCoroutineScope()

            // Tab Header implementation
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
                    .padding(top = 8.dp)
            ) {
                // A swipe changes currentPage and recomposes the row, so swiping to page 1 selects
                // MY GIFT CARDS.
                TabRow(selectedTabIndex = pagerState.currentPage) {
                    val selected1 = pagerState.currentPage == 0
                    Tab(
                        selected = selected1,
                        onClick = LaunchScrollToFirstPage(coroutineScope, pagerState),
                        text = { Text("PLANS") }
                    )

                    val selected2 = pagerState.currentPage == 1
                    // animateScrollToPage suspends, so it runs in a coroutine launched from the
                    // remembered scope.
                    Tab(
                        selected = selected2,
                        onClick = { coroutineScope.launch { pagerState.animateScrollToPage(1) } },
                        text = { Text("MY GIFT CARDS") }
                    )
                }
            }

            // Main Content Pager Switch
            HorizontalPager(
                state = pagerState
            ) {
                // Any index other than 0 goes to GiftCardsPage, and with 2 pages that is only
                // index 1.
                if (it == 0) {
                    fragment.PlansPage(navController)
                } else {
                    fragment.GiftCardsPage(navController)
                }
            }
        }
    }
}
