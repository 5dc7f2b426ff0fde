/*
 * A bottom-sheet dialog that renders its Compose content inside the host Material theme. Its view
 * model starts preparing bookmarked questions as soon as it is created. It reads the stored
 * question groups and keeps the questions whose first variant has images in any HTML field. It
 * then downloads those images in parallel on the IO dispatcher, publishes a percentage in
 * progress, and writes the groups back to storage.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import store.BookmarkHelper
import org.jsoup.Jsoup
import strictmode.RequiredStateLiveData
import strictmode.ViolationStateLiveData
import com.tellefen.android.core.ui.UiResource
import com.tellefen.android.core.ui.loadEmpty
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

    /**
     * Scoped to this fragment, so the view model outlives view recreation and its init preload
     * runs once per instance rather than per view.
     */
    val viewModel: ViewModel by viewModels()

    class ViewModel : androidx.lifecycle.ViewModel() {

        val airplaneMode = RequiredStateLiveData()
        val bluetooth = ViolationStateLiveData()

        // Percentage from 0 to 100, not a fraction: with 4 questions to download, it reads 75
        // after the third one completes.
        val progress = MutableStateFlow(0f)

        val imageLoader = UiResource<Unit> {
            val groups = BookmarkHelper.questions()
            val allBookmarks = groups.toQuestions()
            val toDownload = allBookmarks.filter {
                // Checks for cancellation between questions, so a cancelled load stops the Jsoup
                // scan instead of parsing every remaining bookmark.
                ensureActive()
                needsDownload(it)
            }
            // With nothing to download, no client is built and the groups are still written back.
            if (toDownload.isNotEmpty()) {
                val totalCount = toDownload.size
                var downloadedCount = 0
                // One client is shared by every parallel download.
                val client = OkHttpClient.Builder().build()
                // Suspends until all child downloads finish, so the groups are stored only after
                // the last one completes.
                coroutineScope {
                    toDownload
                        .map {
                            async {
                                withContext(Dispatchers.IO) {
                                    // A failing question is caught here, so it neither cancels its
                                    // siblings nor skips the progress update.
                                    runCatching { DownloadImagesSuspendLambda(it, this@ViewModel, client, false)() }
                                }
                                downloadedCount++
                                progress.value = downloadedCount.toFloat() / totalCount * 100
                            }
                        }
                        .awaitAll()
                }
            }
            // The questions are stored again with their images' local files. A failed image keeps
            // its remote address.
            BookmarkHelper.setQuestions(groups)
        }

        init {
            // Starts the load when the view model is created, before any UI reads progress.
            preLoadImages()
        }

        fun preLoadImages() {
            imageLoader.loadEmpty(viewModelScope)
        }

        // Runs the HTML image download for a single string on the IO dispatcher with the caller's
        // client.
        suspend fun downloadImage(client: OkHttpClient, html: String?) = withContext(Dispatchers.IO) {
            DownloadHtmlImagesCoroutine(html, client)()
        }

        // True when any HTML field of the first question variant contains images.
        private fun needsDownload(question: PastYearQuestion): Boolean {
            // A question with no variants needs no download.
            val mainQuestion = question.getQuestions().values.firstOrNull() ?: return false
            // A null field is parsed as empty text, so it counts as having no images.
            if (Jsoup.parse(mainQuestion.direction.orEmpty()).select("img").size > 0) return true
            if (Jsoup.parse(mainQuestion.comprehension.orEmpty()).select("img").size > 0) return true
            if (Jsoup.parse(mainQuestion.content.orEmpty()).select("img").size > 0) return true
            if (Jsoup.parse(mainQuestion.answer.orEmpty()).select("img").size > 0) return true
            // Null options compare unequal to true and so count as no images.
            if (mainQuestion.options?.any { Jsoup.parse(it.content).select("img").size > 0 } == true) return true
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
            // Disposes the composition when the fragment's view lifecycle is destroyed, not merely
            // when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Maps the host view-system Material theme into Compose.
                MdcTheme {
                    PrepareStrictModeContent(this@PrepareStrictModeDialog)
                }
            }
        }
    }

}
