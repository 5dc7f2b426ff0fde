/*
 * Holds fixed composable lambdas for the labels, icons and info note used on the subject
 * personalisation screen. Because they are properties of an object, each lambda is created once
 * and the same instance is passed into slots every time. The receiver types match the slots they
 * fill.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.neetcare.neetquestion.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add

object SubjectComposables {

    /**
     * The RowScope receiver lets this lambda serve as button content.
     */
    val proceedButtonLambda: @Composable RowScope.() -> Unit = {
        Text("Proceed to Next")
    }
    val enterTitleLambda: @Composable () -> Unit = {
        Text("Enter Title")
    }
    val totalTimeLambda: @Composable () -> Unit = {
        Text("Total Time (in minutes)")
    }
    val groupByLambda: @Composable () -> Unit = {
        Text("Group By")
    }
    /**
     * The minus icon comes from an app drawable resource, while the add icon uses the Material Add
     * vector.
     */
    val minusIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_baseline_remove_circle_24),
            contentDescription = "Minus"
        )
    }
    val addIconLambda: @Composable () -> Unit = {
        Icon(Icons.Filled.Add, contentDescription = "Add")
    }
    /**
     * The AnimatedVisibilityScope receiver means this lambda is meant as AnimatedVisibility
     * content. The text only states the 40-question limit per test; it does not enforce it.
     */
    val batchInfoLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            "A test can have maximum 40 questions so we have divided questions in multiple batches",
            color = colorResource(R.color.md_green_500),
            style = MaterialTheme.typography.caption
        )
    }
}
