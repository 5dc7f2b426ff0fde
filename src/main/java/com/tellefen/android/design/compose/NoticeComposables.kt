/*
 * Shows notices in Compose. rememberNotices collects notice lists for one or more space ids from
 * AppSpaceNoticeFetcher into state. NoticeList animates the first notice in once its list is
 * non-empty, and NoticeItem renders that notice's HTML text in an AppCompatTextView so links are
 * clickable, coloured by level. SpaceNotices joins fetching and display, while addNoticesItem
 * places an already-fetched list as one full-width lazy grid item.
 */
package com.tellefen.android.design.compose

import android.text.method.LinkMovementMethod
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.parseAsHtml
import androidx.core.widget.TextViewCompat
import com.neetcare.neetquestion.R
import models.Notice
import models.NoticeRequest

@Composable
fun SpaceNotices(
    vararg spaceId: String,
    level: Notice.Level? = null,
    exam: NoticeRequest.TopicInfo? = null,
    card: Boolean = false,
) {
    val notices = rememberNotices(
        *spaceId,
        level = level,
        exam = exam,
    )
    NoticeList(notices = notices, card = card)
}

fun LazyGridScope.addNoticesItem(
    spaceId: String?,
    notices: List<Notice>,
) {
    if (notices.isNotEmpty()) {
        // The span covers the whole row, and a null spaceId leaves the grid to use its default
        // positional key.
        item(key = spaceId, span = { GridItemSpan(maxLineSpan) }) {
            NoticeList(notices = notices, card = true)
        }
    }
}

@Composable
fun NoticeList(
    notices: List<Notice>,
    card: Boolean = false,
) {
    AnimatedVisibility(visible = notices.isNotEmpty()) {
        // Only the first notice is shown; when the list comes from rememberNotices, that is the
        // one with the highest priority.
        notices.firstOrNull()?.let { notice ->
            if (card) {
                Card {
                    NoticeItem(notice = notice)
                }
            } else {
                NoticeItem(notice = notice)
            }
        }
    }
}

@Composable
private fun NoticeItem(notice: Notice) {
    // ERROR, WARN and SUCCESS map to red, yellow and green, and every other level maps to blue.
    val noticeColor = colorResource(
        id = when (notice.level) {
            Notice.Level.ERROR -> R.color.md_red_500
            Notice.Level.WARN -> R.color.md_yellow_500
            Notice.Level.SUCCESS -> R.color.md_green_500
            else -> R.color.md_blue_500
        },
    )
    val darkTheme = isSystemInDarkTheme()
    AndroidView(
        factory = { context -> AppCompatTextView(context) },
        modifier = Modifier
            .fillMaxWidth()
            // In dark theme the notice colour is only a faint tint behind the text
            .background(if (darkTheme) noticeColor.copy(alpha = 0.12f) else noticeColor)
            .padding(16.dp),
        update = { element ->
            TextViewCompat.setTextAppearance(element, com.razorpay.R.style.TextAppearance_AppCompat_Body2)
            val text = notice.text.parseAsHtml()
            element.text = text
            element.setTextColor(
                (if (darkTheme) noticeColor else if (notice.level == Notice.Level.WARN) Color.Black else Color.White).toArgb(),
            )
            element.movementMethod = LinkMovementMethod.getInstance()
            element.setLinkTextColor(element.textColors.defaultColor)
        },
    )
}

@Composable
fun rememberNotices(
    vararg spaceId: String,
    level: Notice.Level? = null,
    exam: NoticeRequest.TopicInfo? = null,
): List<Notice> {
    // The list starts empty, so NoticeList stays hidden until the fetcher's first emission.
    val value = remember { mutableStateOf<List<Notice>>(value = emptyList()) }
    LaunchedEffect(spaceId) {
        AppSpaceNoticeFetcher(spaceId, level, exam).collect { notices ->
            value.value = notices.sortedBy { -1 * it.priority }
        }
    }
    return value.value
}
