/*
 * Shows stats for one chapter in a Compose view, and starts loading them each time the fragment
 * resumes. The nested view model holds a state flow that begins as loading. onResume launches
 * LoadStatsCoroutine in that view model's scope, passing the view model and the chapter id. The
 * composed content receives this fragment.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.exam.Chapter
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.extensions.resolveThemeAttribute
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.design.ThemeUtils
import com.google.accompanist.themeadapter.material.MdcTheme
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ChapterPYQStatsFragment : Fragment() {

    companion object {
        const val NO_FLAGS = 0
    }

    class PYQStatsViewModel : ViewModel() {
        /**
         * Starts as loading, so the first composition has a state to show before any result
         * arrives.
         */
        val mutableUiState = MutableStateFlow(UiState.loading<Chapter, ServiceException>())

        val uiState = mutableUiState
    }

    val viewModel: PYQStatsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Only in dark theme is the view painted with the theme's colorBackground; the !!
            // throws if that attribute does not resolve to a color.
            if (ThemeUtils.isDarkTheme(requireContext())) {
                val parentBackgroundColor =
                    requireContext().resolveThemeAttribute(android.R.attr.colorBackground)!!
                setBackgroundColor(parentBackgroundColor)
            }
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the ComposeView is merely detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MdcTheme {
                    ChapterStatsContent(fragment = this@ChapterPYQStatsFragment)()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, so coming back to the screen launches another load.
        // requireArguments and the !! throw if no arguments or no "id" string were set. The job
        // lives in viewModelScope, so it outlives the view and is cancelled only when the view
        // model is cleared.
        viewModel.viewModelScope.launch(
            block = LoadStatsCoroutine(
                viewModel = viewModel,
                chapterId = requireArguments().getString("id")!!
            )
        )
    }
}
