/*
 * Draws the numeric text field for the repeat count, reading every for its text and sending each
 * edit to a TimeInputChangeHandler built from every, configType and configMaxValue. The field is
 * controlled: it shows only what every holds, so an edit appears only once the handler writes it
 * back. Text and cursor colours follow the surrounding content colour and alpha.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

class ReminderEveryInputContent(
    private val every: MutableState<String>,
    private val configMaxValue: State<Map<Int, Int>>,
    private val configType: MutableState<Int>,
    private val inputBackgroundColor: State<Color>
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        val everyText = every.value
        // A number keyboard only suggests digits; other characters can still reach the handler.
        val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        val contentColor = LocalContentColor.current
        val contentAlpha = LocalContentAlpha.current
        val textColor = SolidColor(
            contentColor.copy(alpha = contentAlpha)
        )
        val textStyle = TextStyle.Default.copy(
            color = contentColor.copy(alpha = contentAlpha)
        )
        // The rounded background is painted before the padding is applied, so the 8dp inset falls
        // inside the coloured box.
        val modifier = Modifier
            .background(inputBackgroundColor.value, RoundedCornerShape(4.dp))
            .clip(RoundedCornerShape(4.dp))
            .padding(8.dp)
        // Keyed on the three state objects, the handler is rebuilt only when one of them is
        // replaced, not on each recomposition or value change.
        val onValueChange = remember(every, configMaxValue, configType) {
            TimeInputChangeHandler(
                configType = configType,
                every = every,
                configMaxValue = configMaxValue
            )
        }
        BasicTextField(
            value = everyText,
            onValueChange = onValueChange,
            modifier = modifier,
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            cursorBrush = textColor
        )
    }
}
