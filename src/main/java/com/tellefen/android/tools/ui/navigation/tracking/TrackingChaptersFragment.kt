/*
 * Shows tracking chapter groups in a Compose screen hosted by a fragment, which passes its
 * required "id" argument to its view model on every resume. The view model refetches tracking
 * records on each refresh but loads the grouped chapter metadata only until one load succeeds, on
 * an IO coroutine. Its state moves from loading to success or error, and a success is never
 * replaced afterwards.
 */
package com.tellefen.android.tools.ui.navigation.tracking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.metadata.EGMetadata
import com.tellefen.android.tools.Tracking
import com.google.accompanist.themeadapter.material.MdcTheme
import com.tellefen.android.core.ui.isSuccess as hasContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.exam.Chapter
import app.exam.ChapterGroup
import tracking.ChapterTracking

class TrackingChaptersFragment : Fragment() {

    val viewModel by viewModels<ViewModel>()

    private val chapterId by lazy { requireArguments().getString("id")!! }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the fragment's view lifecycle rather than to
        // detaching from the window.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            MdcTheme {
                ChaptersScreenContent(this@TrackingChaptersFragment)()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen reloads tracking data; a missing "id"
        // argument throws here.
        viewModel.refreshChapters(requireArguments().getString("id")!!)
    }

    class ViewModel : androidx.lifecycle.ViewModel() {
        private val mutableState = MutableStateFlow<UiState<List<Group>, ServiceException>>(UiState.loading())

        val state = mutableState

        private val mutableGroups = MutableStateFlow<List<ChapterTracking>>(emptyList())

        val groups = mutableGroups

        fun refreshChapters(id: String) {
            viewModelScope.launch(Dispatchers.IO) {
                // The loading state is shown only before the first success, so a refresh never
                // swaps visible content for a spinner.
                if (!mutableState.value.hasContent) {
                    mutableState.value = UiState.loading()
                }
                try {
                    mutableGroups.value = Tracking.getChapters(id)
                    // For example, on a second resume after success, only the tracking records are
                    // refetched and the metadata is kept.
                    if (mutableState.value.hasContent) {
                        return@launch
                    }
                    // Each group costs one more metadata request, made one after another, so three
                    // groups mean four calls.
                    mutableState.value =
                        UiState.success(
                            EGMetadata.getChapterGroups(
                                id,
                                "pq"
                            ).map { group: ChapterGroup ->
                                Group(
                                    group,
                                    EGMetadata.getChapters(
                                        group.id,
                                        "tracking"
                                    )
                                )
                            }
                        )
                } catch (e: ServiceException) {
                    if (!mutableState.value.hasContent) {
                        mutableState.value = UiState.error(e)
                    } else {
                        // Content is already shown: keep it and retry quietly.
                        delay(1200)
                        // This launches a fresh coroutine, so failures keep retrying every 1200 ms
                        // for as long as they continue.
                        refreshChapters(id)
                    }
                }
            }
        }

        data class Group(val group: ChapterGroup, val chapters: List<Chapter>)
    }
}
