/*
 * Shows a caption line with the time an attempt was taken, reading createdAt as epoch
 * milliseconds.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tellefen.android.tests.models.TestAttempt
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun TestTakenDateText(analysis: TestAttempt) {

    // The pattern uses the US locale and the device's default time zone, and the quoted 'at'
    // prints as a literal word.
    Text(
        text = "Test taken on ${
            SimpleDateFormat(
                "E, dd MMM yyyy 'at' hh:mm a",
                Locale.US
            ).format(Date(analysis.createdAt))
        }",
        style = MaterialTheme.typography.caption
    )
}
