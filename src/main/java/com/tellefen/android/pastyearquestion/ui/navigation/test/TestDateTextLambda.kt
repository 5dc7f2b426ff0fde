/*
 * Composable callable that shows a test's lastUpdatedAt time as caption text, formatted in the US
 * locale.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tellefen.android.tests.models.TestAnalysis
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Renders the formatted last-updated timestamp for a test.
 */
class TestDateTextLambda(
    private val test: TestAnalysis,
) {
    /**
     * Renders the date text.
     */
    @Composable
    operator fun invoke() {
        // The pattern gives weekday, day, month and year, then the 12-hour time with AM or PM; it
        // uses the device's default time zone.
        val dateFormat = SimpleDateFormat("E, dd MMM yyyy 'at' hh:mm a", Locale.US)
        // lastUpdatedAt is taken as milliseconds since the epoch, as Date(Long) expects.
        val date = dateFormat.format(Date(test.lastUpdatedAt))
        Text(
            text = date,
            style = MaterialTheme.typography.caption,
        )
    }
}
