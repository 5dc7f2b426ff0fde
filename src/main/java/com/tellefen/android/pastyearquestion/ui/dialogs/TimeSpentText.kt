/*
 * Shows a duration given in milliseconds as a single Text, formatted by formatMillisHms.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tellefen.android.core.extensions.formatMillisHms

@Composable
fun TimeSpentText(
    timeSpent: Long
) {
    Text(
        text = formatMillisHms(timeSpent)
    )
}
