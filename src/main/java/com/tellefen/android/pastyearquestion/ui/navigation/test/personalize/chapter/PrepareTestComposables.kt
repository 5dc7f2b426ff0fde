/*
 * Holds one shared RowScope composable lambda that shows "PREPARE TEST", for use in a Row-based
 * content slot such as a button's content.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

internal object PrepareTestComposables {
    val PrepareTestLabelContent: @Composable RowScope.() -> Unit = {
        Text("PREPARE TEST")
    }
}
