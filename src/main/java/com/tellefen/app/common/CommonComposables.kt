/*
 * Defines reusable Compose content as top-level lambda values: button labels with a RowScope
 * receiver, section headers with a LazyGridItemScope receiver, and plain notice and section
 * blocks. Callers must invoke each lambda inside its matching scope. subscriptionSection and
 * telegramSection build on the smaller notice lambdas. They wrap them in a
 * CompositionLocalProvider with medium content alpha, so the nested text is dimmed relative to its
 * heading. No state is held, and each lambda reads typography and colors from MaterialTheme when
 * it composes.
 */
package com.tellefen.app.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.ui.flyImageUrl
import com.neetcare.neetquestion.R
import widgets.RemoteImage as NetworkImage

/**
 * Shared Composable content lambdas for buttons and sections.
 */

// ── Buttons ───────────────────────────────────────────────────────────────────

val changeExamButton: @Composable RowScope.() -> Unit = {
    Text(text = "Change Exam")
}

// ── Sections ──────────────────────────────────────────────────────────────────

val toolsItem: @Composable LazyGridItemScope.() -> Unit = {
    val rawFillModifier = Modifier.fillMaxWidth()
    Text(
        modifier = rawFillModifier,
        text = "Tools",
        style = MaterialTheme.typography.h6
    )
}

/**
 * Same pattern as toolsItem: an h6 header filled to the width its grid item is given.
 */
val helpOthersItem: @Composable LazyGridItemScope.() -> Unit = {
    val rawFillModifier = Modifier.fillMaxWidth()
    Text(
        modifier = rawFillModifier,
        text = "Help & Others",
        style = MaterialTheme.typography.h6
    )
}

/**
 * Sets only a body2 style and no alpha, so any dimming must come from the caller.
 */
val desktopNotice: @Composable () -> Unit = {
    val style = MaterialTheme.typography.body2
    Text(
        text = "If you have desktop or laptop, then visit our website.",
        style = style
    )
}

/**
 * The doubled newlines put a blank line between the three questions inside one Text.
 */
val bookmarkNotice: @Composable () -> Unit = {
    val style = MaterialTheme.typography.body2
    Text(
        text = "Do you want more bookmark groups and tests?\n\ncan't sync your old data successfully?\n\nHow you can avail unlimited storage without paying extra for subscription?",
        style = style
    )
}

val subscriptionSection: @Composable () -> Unit = {
    val columnModifier = Modifier.fillMaxWidth().padding(16.dp)

    Column(
        modifier = columnModifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Need more space but can't afford extra subscription?",
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.body1
        )
        // Medium alpha is provided only within this block, so only bookmarkNotice is dimmed while
        // the heading above keeps the default alpha.
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
            bookmarkNotice()
        }
        // The only string here read through stringResource, so it resolves per locale. Its
        // explicit primary color and underline style it as a link.
        Text(
            text = stringResource(R.string.subscription_learn_more),
            color = MaterialTheme.colors.primary,
            textDecoration = TextDecoration.Underline,
            style = MaterialTheme.typography.caption
        )
    }
}

val techHelpText: @Composable () -> Unit = {
    val style = MaterialTheme.typography.caption
    Text(
        text = "If you need any more technical help? contact our telegram support center",
        style = style
    )
}

val telegramSection: @Composable () -> Unit = {
    val rowModifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)
    Row(
        modifier = rowModifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 30.dp passed to flyImageUrl matches the fixed 30 by 30 dp modifier, keeping the
        // requested and drawn sizes in step.
        NetworkImage(
            "https://app-assets.cdn.sample.example/fly/@width/image/telegram.png".flyImageUrl(
                30.dp
            ),
            Modifier.width(30.dp).height(30.dp)
        )
        // weight(1f) gives this column the width left after the 30 dp image and 8 dp gap, so long
        // help text wraps instead of overflowing the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = "Telegram support"
            )
            // Dims techHelpText beneath the full-alpha "Telegram support" title.
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                techHelpText()
            }
        }
    }
}

/**
 * The RowScope receiver matches changeExamButton, so these labels can go into the same row-scoped
 * content slots.
 */
val skipButton: @Composable RowScope.() -> Unit = {
    Text(text = "Skip")
}

val imInButton: @Composable RowScope.() -> Unit = {
    Text(text = "I'm in")
}
