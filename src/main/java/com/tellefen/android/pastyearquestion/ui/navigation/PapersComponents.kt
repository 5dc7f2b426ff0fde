/*
 * Stateless composables and small helpers for the paper lists: each composable takes its text,
 * icon and click handler from the caller and keeps no state. Alongside them are a flag lookup, a
 * reader for the theme's primary colour and a capitalising string extension.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import android.content.Context
import android.util.TypedValue
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.neetcare.neetquestion.R

/**
 * The pieces the papers list is drawn with: a year heading, a card per paper and a message with
 * an icon for the empty and error states.
 */
@Composable
fun HeadingItemContent(heading: String, modifier: Modifier = Modifier) {
    // Indented 16dp to line up with the cards below, which use the same side padding.
    Text(
        text = heading,
        modifier = modifier.padding(horizontal = 16.dp),
        style = MaterialTheme.typography.subtitle2
    )
}

/**
 * The clickable Card overload is experimental in Material, hence the opt-in.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ListCardItem(
    icon: @Composable () -> Unit,
    heading: String,
    subHeading: String,
    onCardClicked: () -> Unit,
    isFavourite: Boolean
) {
    // Only bottom padding is used, so stacked cards sit 8dp apart with no extra space above the
    // first.
    Card(
        onClick = onCardClicked,
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
        elevation = 1.dp
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            icon()
            // Weight 1 gives the text column the width left after the icon.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = heading, style = MaterialTheme.typography.subtitle1)
                Text(text = subHeading, style = MaterialTheme.typography.body2)
            }
        }
    }
}

@Composable
fun SimpleMessageContent(
    heading: String,
    iconId: Int,
    content: @Composable ColumnScope.() -> Unit = {}
) {
    // Centres the icon, heading and any extra content vertically with 16dp gaps; with the default
    // content, nothing more appears.
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon is decorative, so it has no content description; the heading carries the
        // message.
        Icon(painter = painterResource(iconId), contentDescription = null, modifier = Modifier.size(48.dp))
        Text(text = heading, style = MaterialTheme.typography.subtitle1)
        content()
    }
}

object Flags {
    /**
     * The flag drawn beside a paper, by the country code.
     */
    fun getFlagResId(countryCode: String): Int = R.drawable.pyq_ic_flag
}

fun getPrimaryColor(context: Context): Int {
    val value = TypedValue()
    // With resolveRefs true, theme references are followed to the final value, which data then
    // holds as the colour int.
    context.theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true)
    return value.data
}

/**
 * Only the first character changes; e.g. "physics" becomes "Physics" and "bIOLOGY" becomes
 * "BIOLOGY", while an empty string stays empty.
 */
fun String.uppercaseFirstLetter(): String = replaceFirstChar { it.uppercase() }
