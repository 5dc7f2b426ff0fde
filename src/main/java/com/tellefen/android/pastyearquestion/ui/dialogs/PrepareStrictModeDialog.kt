package com.tellefen.android.pastyearquestion.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.bookmark.BookmarkHelper
import app.download.DownloadStore
import app.download.DownloadTracker
import app.download.downloadHtmlImages
import app.download.downloadImages
import app.html.HtmlParser
import com.tellefen.android.core.ui.UiResource
import com.tellefen.android.design.dialogs.EGBottomSheetDialogFragment
import com.tellefen.android.pastyearquestion.models.PastYearQuestion
import com.tellefen.android.pastyearquestion.models.toQuestions
import com.google.accompanist.themeadapter.material.MdcTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

class PrepareStrictModeDialog : EGBottomSheetDialogFragment() {

    companion object {
        const val INITIAL_STATE = 0
    }

    private val viewModel: ViewModel by viewModels()

    class ViewModel : androidx.lifecycle.ViewModel() {

        private val downloadStore = DownloadStore()
        private val downloadTracker = DownloadTracker()

        val progress = MutableStateFlow(0f)

        val downloadJob = UiResource<Unit> {
            val allBookmarks = BookmarkHelper.getBookmarks().toQuestions()
            val toDownload = allBookmarks.filter {
                // The HTML parsing in this filter never suspends, so this check is what lets
                // cancellation stop the scan between questions.
                ensureActive()
                needsDownload(it)
            }
            // With nothing to download, no client is built and the bookmarks are still unmarked
            // below.
            if (toDownload.isNotEmpty()) {
                val totalCount = toDownload.size
                var downloadedCount = 0
                val client = OkHttpClient.Builder().build()
                // Waits for every per-question download before the bookmarks are unmarked.
                coroutineScope {
                    toDownload
                        .map {
                            async {
                                withContext(Dispatchers.IO) {
                                    downloadImages(it, downloadTracker, client, abortIfFails = false)
                                }
                                // Progress is a percentage: with 4 questions, the third completion
                                // sets it to 75.
                                downloadedCount++
                                progress.value = downloadedCount.toFloat() / totalCount * 100
                            }
                        }
                        .awaitAll()
                }
            }
            // Bookmarks are read again here, not taken from allBookmarks. With abortIfFails =
            // false, this can run even if some images failed.
            BookmarkHelper.unmark(BookmarkHelper.getBookmarks())
        }

        init {
            // Started once per ViewModel, so recreating the dialog's view does not restart the
            // download.
            downloadJob.loadEmpty(viewModelScope)
        }

        private suspend fun downloadFile(client: OkHttpClient, url: String) = withContext(Dispatchers.IO) {
            downloadHtmlImages(url, client)
        }

        // True when any HTML field of the first question variant contains images.
        private fun needsDownload(question: PastYearQuestion): Boolean {
            // A question with no variants has nothing to fetch.
            val mainQuestion = question.questions.values.firstOrNull() ?: return false
            if (HtmlParser.parse(mainQuestion.direction.orEmpty()).images().size > 0) return true
            if (HtmlParser.parse(mainQuestion.comprehension.orEmpty()).images().size > 0) return true
            if (HtmlParser.parse(mainQuestion.content.orEmpty()).images().size > 0) return true
            if (HtmlParser.parse(mainQuestion.answer.orEmpty()).images().size > 0) return true
            if (mainQuestion.options?.any { HtmlParser.parse(it.content).images().size > 0 } == true) return true
            return false
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val context = requireContext()
        return ComposeView(context).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MdcTheme {
                    PrepareStrictModeContent(this@PrepareStrictModeDialog)
                }
            }
        }
    }

}
