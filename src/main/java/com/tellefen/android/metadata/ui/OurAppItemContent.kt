/*
 * Draws one app tile: a column with the app's icon on top and its title below, padded 16 dp with
 * 16 dp between them.
 */
package com.tellefen.android.metadata.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.tellefen.android.metadata.ui.OurAppsFragment.OurApp
import app.ui.flyImageUrl
import widgets.RemoteImage

class OurAppItemContent(
    private val app: OurApp
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The URL is requested at the same 80 dp the image is drawn at, the shadow follows the
            // 8 dp rounded shape, and the icon is centered although the column aligns children to
            // the start.
            RemoteImage(
                app.icon.flyImageUrl(80.dp),
                Modifier.width(80.dp).height(80.dp)
                    .shadow(4.dp, RoundedCornerShape(8.dp))
                    .align(Alignment.CenterHorizontally)
            )
            // Full width plus centered alignment puts the title in the middle of the tile; unlike
            // StreamItemContent, the title may wrap onto more lines.
            Text(
                text = app.title,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.SemiBold),
            )
        }
    }
}
