/*
 * Renders a row with a numeric text field and a pluralized occurrence label for how many times the
 * reminder repeats. The field edits a local saveable string seeded from maxOccurrence, and it is
 * enabled only while endsOnType is 2. Each time the typed text changes, a LaunchedEffect parses
 * it, writes the clamped number to the shared maxOccurrence and rewrites the field with that
 * number. Text that is not a number stays in the field, and maxOccurrence keeps its last value.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.tellefen.android.core.extensions.pluralize
import kotlin.math.max
import kotlin.math.min

class OccurrenceRowContent(
    private val maxOccurrence: MutableState<Int>,
    private val endsOnType: MutableState<Int>,
    private val inputBackgroundColor: State<Color>,
) {
    @Composable
    fun apply() = Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .background(
                color = inputBackgroundColor.value,
                shape = RoundedCornerShape(4.dp)
            )
            .clip(RoundedCornerShape(4.dp))
            .padding(16.dp, 8.dp)
    ) {
        // rememberSaveable keeps the typed text across configuration changes, and it is seeded
        // only once, so later outside changes to maxOccurrence do not reset it.
        val inputOccurrence = rememberSaveable {
            mutableStateOf(maxOccurrence.value.toString())
        }
        val inputOccurrenceText = inputOccurrence.value
        BasicTextField(
            value = inputOccurrenceText,
            onValueChange = {
                inputOccurrence.value = it
            },
            enabled = endsOnType.value == 2,
            textStyle = TextStyle.Default.copy(
                color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            cursorBrush = SolidColor(LocalContentColor.current.copy(alpha = LocalContentAlpha.current))
        )

        // The label follows the stored, clamped count rather than the raw text, so it can trail
        // the field until the effect runs.
        Text(text = maxOccurrence.value.pluralize("occurrence"))
        // Keeps the typed occurrence count within 1..1000
        LaunchedEffect(inputOccurrenceText) {
            inputOccurrence.value
                .toIntOrNull()?.let {
                    // For example, 0 becomes 1 and 5000 becomes 1000. Writing back the normalized
                    // text, such as "007" to "7", relaunches the effect once with no further
                    // change.
                    maxOccurrence.value = min(1000, max(1, it))
                    inputOccurrence.value = maxOccurrence.value.toString()
                }
        }
    }
}
