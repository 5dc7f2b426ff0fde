/*
 * Shows and edits study tracking for one chapter: the fragment hosts a Compose list screen, and
 * two bottom-sheet dialogs share its TrackingViewModel. On each resume the fragment calls
 * refreshData with the "sid" and "id" arguments, which loads the chapter tracking, the per-topic
 * tracking and the chapter metadata into StateFlows that the Compose content reads. The submit
 * methods post changes and write the responses back into the same flows, recomputing progress.
 * After the page first loads successfully, a reminder menu is added if reminders are enabled. The
 * dialogs find the view model through requireParentFragment, so they must be shown as child
 * fragments of this fragment.
 */
package com.tellefen.android.tools.ui.navigation.tracking

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import network.ApiError
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.extensions.collectWhenStarted as launchWithLifecycle
import com.tellefen.android.core.extensions.resolveThemeAttribute
import com.tellefen.android.core.services.app.EGManagerViewModel
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.design.ThemeUtils
import com.tellefen.android.design.dialogs.EGBottomSheetDialogFragment
import com.tellefen.android.metadata.EGMetadata
import com.tellefen.android.tools.Tracking
import com.google.accompanist.themeadapter.material.MdcTheme
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.gson.reflect.TypeToken
import com.neetcare.neetquestion.R
import network.ConnectionCheck
import app.core.AppConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.exam.Chapter as ChapterMetadata
import app.exam.Topic as TopicMetadata
import retrofit2.HttpException
import app.ui.configureAnimations as setDefaultAnimations
import com.tellefen.android.core.ui.isSuccess
import tracking.ChapterTracking as Chapter
import tracking.TopicTracking as Topic
import kotlin.coroutines.coroutineContext

class TrackingChapterFragment : Fragment() {

    /**
     * Owns all the chapter screen state. The read-only flows below are set in init to the mutable
     * flows declared after them.
     */
    class TrackingViewModel : ViewModel() {
        val pageStateFlow: StateFlow<UiState<ChapterMetadata, ServiceException>>
        val topicsFlow: StateFlow<List<TopicItem>>
        val trackingMapFlow: StateFlow<MutableMap<String, Topic>>
        private val pageState = MutableStateFlow<UiState<ChapterMetadata, ServiceException>>(UiState.loading())
        val topics = MutableStateFlow<List<TopicItem>>(listOf())
        /**
         * Topic tracking records keyed by topic tid, used both to build TopicItems and to compute
         * progress.
         */
        val trackingMap = MutableStateFlow(mutableMapOf<String, Topic>())

        /**
         * Placeholder with status 0 and empty ids until refreshData loads or creates the real
         * record.
         */
        val chapterTracking = MutableStateFlow<Chapter>(Chapter(0, "", ""))
        val chapterTrackingFlow: StateFlow<Chapter> get() = chapterTracking

        /**
         * Pairs a topic's metadata with its tracking record, which is null when the topic has none
         * yet.
         */
        data class TopicItem(val topic: TopicMetadata, val tracking: Topic?) {
            override fun toString(): String = "Topic(topic=$topic, tracking=$tracking)"
        }

        /**
         * Kept so that a new refresh cancels one still running instead of racing it.
         */
        private var refreshJob: Job? = null

        /** The chapter's progress: the mean of its topics' stage progress, 0 to 1. */
        val progress = MutableStateFlow(0f)

        private fun updateProgress() {
            val map = trackingMap.value
            // Each topic scores the mean of its counts values, or 0 if it has no record or its
            // counts are empty (NaN). The mean over all topics is then divided by 100. Example:
            // counts {50, 100} give 75, and a second topic with no record gives 0; (75 + 0) / 2 =
            // 37.5, so progress is 0.375. An empty topic list also gives 0f.
            progress.value = topics.value.map { map[it.topic.tid]?.counts?.values?.average()?.takeIf { p -> !p.isNaN() } ?: 0.0 }
                .average().takeIf { !it.isNaN() }?.div(100)?.toFloat() ?: 0f
        }

        /**
         * Reloads the chapter tracking, the topic list and the chapter metadata.
         * A failure while data is already shown is retried after a short delay.
         */
        fun refreshData(subjectId: String, id: String) {
            refreshJob?.cancel()
            refreshJob = viewModelScope.launch(Dispatchers.IO) {
                // Content already shown stays visible during a refresh; the loading state appears
                // only before the first success.
                if (isActive && !pageState.value.isSuccess) {
                    pageState.value = UiState.loading()
                }
                try {
                    // When there is no stored chapter record, a new one with status 0 is built for
                    // this subject and chapter.
                    if (isActive) chapterTracking.value =
                        Tracking.getChapter(subjectId, id)
                            ?: Chapter(0, subjectId, id)
                    // The topic list and metadata load only until the page first succeeds; later
                    // refreshes reload just the chapter tracking.
                    if (isActive && !pageState.value.isSuccess) {
                        // LinkedHashMap keeps the topics in the order the tracking source returned
                        // them.
                        val map = LinkedHashMap<String, Topic>()
                        for (topic in Tracking.getChapterTopics(id)) {
                            map[topic.tid] = topic
                        }
                        trackingMap.value = map
                        topics.value = EGMetadata.getChapterTopics(id, "pq")
                            .map { TopicItem(it, map[it.tid]) }
                        updateProgress()
                        pageState.value = UiState.success(EGMetadata.getChapterById(id))
                    }
                } catch (ex: ServiceException) {
                    // A cancelled refresh was replaced by a newer one, so its error is dropped.
                    if (!isActive) return@launch
                    // A failure on the first load becomes the page error state, with no retry.
                    if (!pageState.value.isSuccess) {
                        pageState.value = UiState.error(ex)
                        return@launch
                    }
                    // With data already shown, the refresh is retried after 500 ms. refreshData
                    // replaces refreshJob, so only one retry loop runs at a time.
                    delay(500)
                    refreshData(subjectId, id)
                }
            }
        }

        /**
         * Builds a chapter with the new status, copying the current counts, and posts it. onResult
         * gets null on success or the ServiceException on failure. The callback is skipped when
         * the calling coroutine has been cancelled. Other exception types propagate to the caller.
         */
        suspend fun updateChapterTracking(status: Int, onResult: (ServiceException?) -> Unit) {
            try {
                val current = chapterTracking.value
                val chapter = Chapter(status, current.subjectId, current.id)
                chapter.counts.putAll(current.counts)
                submitChapter(chapter)
                chapterTracking.value = chapter
                if (coroutineContext.isActive) onResult(null)
            } catch (ex: ServiceException) {
                if (coroutineContext.isActive) onResult(ex)
            }
        }

        /**
         * Posts on the IO dispatcher. The stored chapter becomes the server's copy, or the sent
         * chapter if the response has no data. Returns the server's data, which may be null.
         */
        suspend fun submitChapter(chapter: Chapter): Chapter? {
            val response = try {
                withContext(Dispatchers.IO) {
                    Tracking.api.postChapter(chapter)
                }
            } catch (e: Throwable) {
                // Cancellation is rethrown unchanged so structured cancellation keeps working;
                // every other failure becomes a ServiceException.
                if (e is CancellationException) throw e
                throw toServiceException(e)
            }
            // Any nonzero response code counts as a failure, even though the request itself
            // completed.
            if (response.code != 0) throw response.toException()
            chapterTracking.value = response.data ?: chapter
            return response.data
        }

        /**
         * Same request and error handling as submitChapter. On success it stores the returned
         * topic, or the sent one, under its tid, rebuilds the TopicItems and recomputes progress.
         */
        suspend fun submitChapterTopic(topic: Topic): Topic? {
            val response = try {
                withContext(Dispatchers.IO) {
                    Tracking.api.postChapterTopic(topic)
                }
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                throw toServiceException(e)
            }
            if (response.code != 0) throw response.toException()
            val map = trackingMap.value
            map[topic.tid] = response.data ?: topic
            val items = topics.value.map { TopicItem(it.topic, map[it.topic.tid]) }
            updateProgress()
            topics.value = items
            trackingMap.value = map
            return response.data
        }

        // Maps a failed request to a ServiceException and reports it outside debug mode.
        private fun toServiceException(e: Throwable): ServiceException {
            // For HTTP errors the error body is parsed as JSON ApiError. A missing body,
            // unparsable JSON or any exception while reading it gives unknownError.
            val exception = if (e is HttpException) {
                runCatching {
                    val error = e.response()?.errorBody()?.string()?.let {
                        AppConfig.gson.fromJson<ApiError>(it, object : TypeToken<ApiError>() {}.type)
                    }
                    error?.toServiceException() ?: ServiceException.unknownError()
                }.getOrElse { ServiceException.unknownError() }
            } else {
                // For non-HTTP failures, such as IO errors, the exception is marked offline when
                // there is no connection and keeps the original as its cause.
                ServiceException.unknownError().also {
                    if (!ConnectionCheck.isConnected()) {
                        it.markOffline()
                    }
                    it.attachCause(e)
                }
            }
            if (!AppConfig.isDebuggable()) {
                AppConfig.ErrorReporter.reportError(exception)
                Firebase.analytics.logEvent(
                    "http_error",
                    bundleOf("code" to exception.code, "message" to (exception.message ?: ""))
                )
            }
            return exception
        }

        init {
            pageStateFlow = pageState
            topicsFlow = topics
            trackingMapFlow = trackingMap
        }
    }

    /**
     * Bottom sheet for a topic's stages. ownerProducer makes it share the parent fragment's
     * TrackingViewModel instead of creating its own.
     */
    class TrackTopicDialog : EGBottomSheetDialogFragment() {
        val viewModel by viewModels<TrackingViewModel>(
            ownerProducer = { requireParentFragment() },
        )

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
        ): View {
            return ComposeView(requireContext()).apply {
                val composeView = this
                requireContext().run {
                    // In dark theme the whole view is drawn at 85% opacity over the theme's
                    // colorBackground. The !! throws if that attribute cannot be resolved.
                    if(ThemeUtils.isDarkTheme(this)){
                        with(composeView){
                            requireContext().resolveThemeAttribute(android.R.attr.colorBackground)!!.also {
                                alpha = .85f
                                setBackgroundColor(it)
                            }
                        }
                    }
                }
                // The composition is disposed when the view leaves the window, so it does not
                // outlive the dialog.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
                setContent {
                    MdcTheme {
                        TrackTopicDialogStages(this@TrackTopicDialog)
                    }
                }
            }
        }
    }

    /**
     * Bottom sheet for the chapter's own tracking, sharing the parent fragment's view model in the
     * same way as TrackTopicDialog.
     */
    class TrackChapterDialog : EGBottomSheetDialogFragment() {
        val viewModel by viewModels<TrackingViewModel>(
            ownerProducer = { requireParentFragment() },
        )

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
        ): View {
            return ComposeView(requireContext()).apply {
                val composeView = this
                requireContext().run {
                    if(ThemeUtils.isDarkTheme(this)){
                        with(composeView){
                            requireContext().resolveThemeAttribute(android.R.attr.colorBackground)!!.also {
                                alpha = .85f
                                setBackgroundColor(it)
                            }
                        }
                    }
                }
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
                setContent {
                    MdcTheme {
                        TrackChapterDialogContent(this@TrackChapterDialog)()
                    }
                }
            }
        }
    }

    /**
     * Scoped to this fragment; the dialogs resolve this same instance.
     */
    val viewModel by viewModels<TrackingViewModel>()

    /**
     * Activity-scoped; read only for the exam feature list that gates reminders.
     */
    private val activityViewModel by activityViewModels<EGManagerViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
            setContent {
                MdcTheme {
                    ChapterListContent(this@TrackingChapterFragment)
                }
            }
        }
    }

    /**
     * Refreshes on every resume, for example after returning from a dialog or another screen. The
     * "sid" and "id" arguments are required; a missing one throws.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshData(
            subjectId = requireArguments().getString("sid")!!,
            id = requireArguments().getString("id")!!
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.launchWithLifecycle {
            // collectLatest handles only the newest state. Every success emission re-checks
            // whether reminders are enabled.
            viewModel.pageStateFlow.collectLatest { state ->
                if (state.isSuccess) {
                    val features = activityViewModel.examFeatures.value.data
                    // Reminders are enabled in debuggable builds, or when the exam features
                    // contain "reminders". Null features count as not enabled.
                    val isReminder = AppConfig.isDebuggable() || features?.contains("reminders") == true

                    if (isReminder) {
                        requireActivity().apply {
                            // Removing first stops repeated success emissions from adding the
                            // provider twice. Binding it to viewLifecycleOwner removes it when the
                            // view is destroyed.
                            removeMenuProvider(menuProvider)
                            addMenuProvider(menuProvider, viewLifecycleOwner) }
                    }
                }
            }
        }

    }

    private val menuProvider = object :
        MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.tools_chapter_tracking, menu)
        }

        override fun onPrepareMenu(menu: Menu) {}

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                R.id.add_reminder -> {
                    // Fills the route template with URL-encoded title and text. A chapter titled
                    // "Optics" gives the text "Reminder to practice Optics"; before the metadata
                    // loads, the title part is empty.
                    findNavController().navigate(
                        "tools/reminder/create?text={text}&title={title}".replace("{title}", Uri.encode("Tracker reminder"))
                            .replace("{text}", Uri.encode("Reminder to practice ${viewModel.pageStateFlow.value.data?.title ?: ""}")),
                        navOptions = navOptions { setDefaultAnimations() }
                    )

                    // Returning true consumes the click; other item ids return false so other menu
                    // providers can handle them.
                    true
                }
                else -> false
            }
        }

        override fun onMenuClosed(menu: Menu) {}

    }
}
