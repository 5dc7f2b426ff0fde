/*
 * Draws one test attempt's analysis summary as a full-width card with square corners, for use as
 * an item of a lazy list.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import com.tellefen.android.tests.models.TestAttempt

/**
 * The attempt is fixed at construction; invoke needs a LazyItemScope receiver.
 */
class AnalysisItemLambda(private val analysis: TestAttempt) {
        @Composable
        fun LazyItemScope.invoke() {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RectangleShape,
                content = {
                    AnalysisSummaryContent(analysis)
                }
            )
        }
    }
