/*
 * A callable composable for one chapter's card in a LazyColumn. It reads the chapter's load state
 * and its tracking each time it draws. The same onClick serves both the card and its full-width
 * button.
 */
package com.tellefen.android.tools.ui.navigation.tracking

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.exam.Chapter
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.tools.ui.TrackClickableCard
import shapes.ButtonShape
import tracking.ChapterTracking

/**
 * The chapter's card: its title and stages, with the button that opens the track-chapter dialog.
 */
class ChapterItemContent(
    private val onClick: () -> Unit,
    private val chapter: State<UiState<Chapter, ServiceException>?>,
    private val tracking: State<ChapterTracking>,
) {
    @Composable
    operator fun invoke(receiver: LazyItemScope) {
        // The title stays empty while the chapter's state is null or holds no data, for example
        // while it is still loading.
        TrackClickableCard(chapter.value?.data?.title ?: "", tracking.value, onClick) {
            // The button's shape and its label come from shared objects rather than being built
            // here.
            Button(onClick = onClick, modifier = Modifier.fillMaxWidth(), shape = ButtonShape) {
                TrackingComposables.updateProgressLambda()
            }
        }
    }
}
