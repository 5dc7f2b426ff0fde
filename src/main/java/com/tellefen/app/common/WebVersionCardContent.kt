/*
 * Lays out the web-version card as a text column on the left and a green "Visit Now" button on the
 * right that runs OpenRoomSiteAction for the given fragment.
 */
package com.tellefen.app.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.neetcare.neetquestion.R

@Composable
fun WebVersionCardContent(fragment: HomeFragment) {
    // IntrinsicSize.Min sets the row to its children's minimum intrinsic height, so the button's
    // fillMaxHeight matches the text column rather than growing without bound.
    Row(
        modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the column whatever width the button leaves, and the button always
        // takes at least 90dp.
        Column(
            modifier = Modifier.weight(1f).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically)
        ) {
            // The title keeps full content alpha; only the description below it is dimmed.
            Text("Web Version", style = MaterialTheme.typography.body1)
            // Description text is drawn with a reduced content alpha
            CompositionLocalProvider(
                LocalContentAlpha provides ContentAlpha.medium,
                content = desktopNotice
            )
        }
        // clickable comes before background and padding, so a tap anywhere in the green area,
        // padding included, triggers the action.
        Box(
            modifier = Modifier
                .clickable(onClick = OpenRoomSiteAction(fragment))
                .background(colorResource(R.color.md_green_500))
                .fillMaxHeight()
                .widthIn(min = 90.dp)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "Visit Now",
                color = Color.White,
                style = MaterialTheme.typography.button
            )
        }
    }
}
