/*
 * Draws a full-width rectangular card that summarises one taken test: its title, a caption with
 * the time it was taken, and a small red Strict Mode badge when the test's settings have strict
 * mode on. These rows stack in a column with 8 dp between them and 16 dp of padding around them.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import com.neetcare.neetquestion.R
import java.text.SimpleDateFormat
import java.util.Locale

internal class TestItemLazyItem(
    private val data: TestEntity
) {
    @Composable
    operator fun invoke(p1: LazyItemScope) {
        Card(modifier = Modifier.fillMaxWidth(), shape = RectangleShape) {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                modifier = Modifier.fillMaxWidth().padding(16.dp)
            ) {
                // A null title shows as empty text instead of failing.
                Text(text = data.title.orEmpty())
                // The date caption is drawn at medium content alpha, so it reads as secondary to
                // the title.
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    // The pattern gives the abbreviated weekday, two-digit day, abbreviated month,
                    // four-digit year and 12-hour time with an AM or PM marker. Locale.US keeps
                    // these names in English whatever the device locale is.
                    Text(
                        text = "Test taken on ${SimpleDateFormat("E, dd MMM yyyy 'at' hh:mm a", Locale.US).format(data.time)}",
                        style = MaterialTheme.typography.caption
                    )
                }
                if (data.settings.strictMode) {
                    // The same red colours the text and, at 12% alpha, the rounded background, so
                    // the badge reads as a tinted chip.
                    val color = colorResource(R.color.md_red_500)
                    Text(
                        "Strict Mode",
                        modifier = Modifier
                            .background(color.copy(alpha = 0.12f), RoundedCornerShape(2.dp))
                            .padding(horizontal = 4.dp, vertical = 2.5.dp),
                        color = color,
                        style = MaterialTheme.typography.caption
                    )
                }
            }
        }
    }
}
