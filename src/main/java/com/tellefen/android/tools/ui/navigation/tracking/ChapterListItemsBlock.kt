/*
 * Pairs the chapter at a list index with the tracking entry whose id equals its meta id, and shows
 * both on a clickable card. The tap builds a route from the fragment's "id" argument, the
 * chapter's meta id and its encoded title.
 */
package com.tellefen.android.tools.ui.navigation.tracking

import android.net.Uri
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.exam.Chapter
import com.tellefen.android.tools.ui.TrackClickableCard
import tracking.ChapterTracking

/**
 * One chapter of a group with its tracking; tapping it opens the chapter's tracking screen.
 */
internal class ChapterListItemsBlock(
    private val chapters: List<Chapter>,
    private val tracking: State<List<ChapterTracking>>,
    private val fragment: TrackingChaptersFragment
) {
    @Composable
    operator fun invoke(receiver: LazyItemScope, index: Int) {
        val chapter = chapters[index]
        // Rebuilt only when the tracking list changes; a chapter with no matching entry gets null.
        val chapterTracking = remember(tracking.value) {
            derivedStateOf { tracking.value.firstOrNull { it.id == chapter.metaId } }
        }
        TrackClickableCard(chapter.title, chapterTracking.value, {
            // A missing "id" argument throws here; encoding the title keeps characters such as "/"
            // from breaking the route.
            fragment.findNavController().navigate(
                "tools/tracking/chapter/{sid}/{id}/{title}"
                    .replace("{sid}", fragment.requireArguments().getString("id")!!)
                    .replace("{id}", chapter.metaId)
                    .replace("{title}", Uri.encode(chapter.title)),
                navOptions(NavOptionsInit),
            )
        })
    }
}
