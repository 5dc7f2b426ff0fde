package com.tellefen.android.tools.ui.navigation.tracking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.core.ui.isSuccess
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.design.views.ErrorControllerCompose
import com.tellefen.android.design.views.ErrorView

/**
 * The chapter's tracking screen: the chapter card, its revisions and its topics once the chapter
 * is loaded; the error views get the same page state, with a retry that reloads the chapter.
 */
@Composable
fun ChapterListContent(fragment: TrackingChapterFragment) {
    val viewModel = fragment.viewModel
    val page = viewModel.pageStateFlow.collectAsState()
    val tracking = viewModel.chapterTrackingFlow.collectAsState()
    val topics = viewModel.topicsFlow.collectAsState()
    // The revision count starts from the stored one each time the chapter tracking changes.
    val revision = remember(tracking.value) { ChapterTrackingDataLambda(tracking)() }
    val scope = rememberCoroutineScope()
    if (page.value.isSuccess) {
        LazyColumn(
            contentPadding = PaddingValues(bottom = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = ChapterLazyColumnContent(ShowTrackChapterDialog(fragment), page, tracking, revision, scope, fragment, topics)
        )
    }
    ErrorView(Modifier, page.value)
    ErrorControllerCompose(Modifier, page.value, ErrorController.ComposeConfig().apply(ErrorRetryConfigurator(fragment)))
}
