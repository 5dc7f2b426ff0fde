/*
 * Draws the current time string as a full-width field with rounded corners and a background color,
 * and sets isDialog to true when tapped. The text and the color are read from the passed states
 * during composition, so a change to either recomposes the field. The click action is remembered,
 * so it is not rebuilt on each recomposition.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class TimeFieldContent(
    private val isDialog: MutableState<Boolean>,
    private val time: MutableState<String>,
    private val inputBackgroundColor: State<Color>,
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // Time field
        val value = time.value
        // Horizontal padding comes first, so the background and the touch area sit inside the
        // 16.dp margins.
        val paddedModifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
        val backgroundColor = inputBackgroundColor.value
        val cornerRadius = 4.dp
        // Clip comes before clickable, so the click ripple stays inside the rounded corners.
        val fieldModifier = paddedModifier
            .background(backgroundColor, RoundedCornerShape(cornerRadius))
            .clip(RoundedCornerShape(cornerRadius))

        // Remembered click action that opens the time dialog; rebuilt only when the state object
        // changes.
        val dialogState = isDialog
        val onClick = remember(dialogState) { ShowDialogAction(dialogState) }

        // The 8.dp padding follows clickable, so the padded area can also be tapped.
        Text(
            value,
            fieldModifier.clickable(onClick = onClick).padding(8.dp)
        )
    }
}
