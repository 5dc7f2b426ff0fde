/*
 * Draws a full-width, padded column with a spinning progress indicator above the saving message,
 * both centered horizontally and grouped in the vertical middle with 12 dp between them.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.design.compose.ContentWithDefaultAlpha

internal object SavingStateContent {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator()
            // The message is passed as the stored lambda from SavingStateComposables rather than
            // called directly, and is wrapped in ContentWithDefaultAlpha.
            ContentWithDefaultAlpha(content = SavingStateComposables.savingStateMessage)
        }
    }
}
