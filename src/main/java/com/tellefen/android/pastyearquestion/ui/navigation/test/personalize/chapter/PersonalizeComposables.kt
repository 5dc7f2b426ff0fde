/*
 * Holds shared composable lambdas for the personalize screen as properties of one object, so each
 * is created once and passed by reference as IconButton content, AnimatedVisibility content or
 * labels. PapersScreenContent takes MinusIcon, AddIcon and MaxBatchNote from here.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.neetcare.neetquestion.R
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

internal object PersonalizeComposables {
    val MinusIcon: @Composable () -> Unit = { Icon(painterResource(R.drawable.ic_baseline_remove_circle_24), "Minus") }
    val AddIcon: @Composable () -> Unit = { Icon(Icons.Filled.Add, "Add") }
    /**
     * The AnimatedVisibilityScope receiver matches the content parameter of AnimatedVisibility, so
     * it can be passed there directly.
     */
    val MaxBatchNote: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            "A test can have maximum 200 questions so we have divided questions in multiple batches",
            color = colorResource(R.color.md_green_500),
            style = MaterialTheme.typography.caption,
        )
    }
    val EnterTitleLabelContent: @Composable () -> Unit = { Text("Enter Title") }
    val TotalTimeLabelContent: @Composable () -> Unit = { Text("Total Time (in minutes)") }
    val GroupByLabelContent: @Composable () -> Unit = { Text("Group By") }
    /**
     * The RowScope receiver fits a Row-based content slot, such as a button's content.
     */
    val StartTestLabelContent: @Composable RowScope.() -> Unit = { Text("START TEST") }
    /**
     * This uses the theme's error color instead of a resource color, unlike MaxBatchNote.
     */
    val ZeroMaxWarning: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            "You can't start test if max questions for the test is zero",
            color = MaterialTheme.colors.error,
            style = MaterialTheme.typography.caption,
        )
    }
}
