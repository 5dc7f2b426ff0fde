/*
 * Shows an accuracy value as text, formatted by formatDoubleTwoDecimals with a percent sign
 * appended.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tellefen.android.core.extensions.formatDoubleTwoDecimals

@Composable
fun AccuracyPercentText(
    accuracy: Double
) {
    Text(text = formatDoubleTwoDecimals(accuracy) + "%")
}
