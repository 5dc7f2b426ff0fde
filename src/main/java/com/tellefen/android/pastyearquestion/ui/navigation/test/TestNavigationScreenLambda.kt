/*
 * Composable callable that shows a centered progress spinner until the fragment's showEmptyState
 * LiveData reports true, then animates in the test navigation content. The spinner and the content
 * both follow that one flag, so only one of them is requested at a time. The content may still be
 * animating out while the spinner reappears.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Defers content rendering until test navigation data is available.
 */
class TestNavigationScreenLambda(
    private val fragment: TestNavigationFragment,
) {
    /**
     * Renders the test navigation screen.
     */
    @Composable
    operator fun invoke() {
        // The initial value of false before the LiveData emits makes the spinner show first.
        val isReady by fragment.showEmptyState.observeAsState(false)

        AnimatedVisibility(
            visible = isReady,
        ) {
            // The AnimatedVisibilityScope is passed through, but the content ignores it.
            TestNavigationContentLambda(fragment)(this)
        }

        if (!isReady) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                CircularProgressIndicator()
            }
        }
    }
}
