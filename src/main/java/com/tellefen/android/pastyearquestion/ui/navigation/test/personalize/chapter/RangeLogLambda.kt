/*
 * Shows a range as a caption-style line, so Pair(3, 10) reads "From 3 to 10".
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

class RangeLogLambda(val range: Pair<Long, Long>): @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Text(
            "From " + range.first + " to " + range.second,
            style = MaterialTheme.typography.caption
        )
    }
}
