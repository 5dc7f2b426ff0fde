package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import com.neetcare.neetquestion.R
import java.text.SimpleDateFormat
import java.util.Locale

@Composable
fun TestItemContent(test: TestEntity) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Locale.US keeps day, month and AM/PM names in English whatever the device locale; hh
        // with a gives a 12-hour clock.
        Text(
            text = SimpleDateFormat(
                "E, dd MMM yyyy 'at' hh:mm a", Locale.US
            ).format(test.time),
            overflow = TextOverflow.Ellipsis
        )

        if (test.settings.strictMode) {
            Text(text = "\u2022")
            // Label and background share one red; the 12% alpha copy draws a faint chip behind the
            // text.
            val strictModeColor = colorResource(id = R.color.md_red_500)
            Text(
                text = "Strict Mode",
                modifier = Modifier
                    .background(
                        strictModeColor.copy(alpha = 0.12f),
                        RoundedCornerShape(2.dp)
                    )
                    .padding(horizontal = 4.dp, vertical = 2.5.dp),
                color = strictModeColor
            )
        }
    }
}
