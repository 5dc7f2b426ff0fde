/*
 * Holds the CHOOSE PAPERS label as a RowScope composable lambda, used as the OutlinedButton
 * content in ChaptersThemeContent.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal object ChoosePapersComposables {
    internal val choosePapersButton: @Composable RowScope.() -> Unit = {
        Text("CHOOSE PAPERS")
    }
}
