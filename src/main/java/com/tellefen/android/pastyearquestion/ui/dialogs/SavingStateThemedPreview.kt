/*
 * Draws the saving content inside MdcTheme, which builds the Compose Material theme from the
 * surrounding view-based theme.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import androidx.compose.runtime.Composable
import com.google.accompanist.themeadapter.material.MdcTheme

internal object SavingStateThemedPreview {
    @Composable
    operator fun invoke() {
        MdcTheme(
            content = SavingStateComposables.savingStateContent
        )
    }
}
