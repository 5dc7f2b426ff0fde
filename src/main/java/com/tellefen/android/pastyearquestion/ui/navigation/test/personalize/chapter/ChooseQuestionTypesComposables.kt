/*
 * Holds the CHOOSE QUESTION TYPES label as a RowScope composable lambda, typed to fit a button's
 * content slot.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object ChooseQuestionTypesComposables {
    val chooseQuestionTypesButton: @Composable (RowScope.() -> Unit) = {
        Text("CHOOSE QUESTION TYPES")
    }
}
