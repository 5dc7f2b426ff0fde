/*
 * Bottom sheet dialog that renders chapter practice statistics in Compose. Its view model holds a
 * UiResource whose loader fetches statistics for one chapter id. Each onResume starts that load,
 * passing the "id" argument from the fragment's arguments.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tellefen.android.core.ui.UiResource
import com.tellefen.android.design.dialogs.EGBottomSheetDialogFragment
import com.tellefen.android.pastyearquestion.EGPastQuestion
import com.google.accompanist.themeadapter.material.MdcTheme
import statistics.ChapterStatistics

class ChapterPracticeStatisticsDialog : EGBottomSheetDialogFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * The loader reads "id" from the bundle it receives, wraps it in a one-element list, and turns
     * a null result into an empty map.
     */
    class StatisticsViewModel : ViewModel() {
        val statistics = UiResource<Map<String, ChapterStatistics>>(
            loader = {
                EGPastQuestion.instance
                    .loadPYQStatistics(
                        listOf(
                            it.getString("id")!!
                        )
                    ) ?: emptyMap()
            },
        )
    }

    /**
     * viewModels() scopes the view model to this fragment, so the loaded resource survives
     * configuration changes.
     */
    val viewModel: StatisticsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, which
            // follows the fragment's view rather than the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MdcTheme {
                    // The fragment itself is passed in so the content can reach its view model.
                    ChapterPracticeStatisticsContent(this@ChapterPracticeStatisticsDialog)
                }
            }
        }
    }

    /**
     * The load runs on every resume, and the !! makes it throw if the "id" argument is missing.
     */
    override fun onResume() {
        super.onResume()
        viewModel.statistics.load(
            viewModel.viewModelScope,
            bundleOf("id" to requireArguments().getString("id")!!)
        )
    }
}
