package com.tellefen.android.tests.ui.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.core.os.bundleOf
import com.tellefen.android.tests.ui.viewmodels.TestAnalysisViewModel
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.google.accompanist.themeadapter.material.MdcTheme

/**
 * Displays the test analysis screen using a Jetpack Compose screen.
 */
class TestAnalysisFragment : Fragment() {

    /**
     * Scoped to the activity, so this ViewModel outlives the fragment and is shared with other
     * fragments of the same activity.
     */
    val viewModel by activityViewModels<TestAnalysisViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate rather than onCreateView, so returning from the back stack does not
        // reload. requireArguments() throws if the fragment has no arguments.
        viewModel.analysis.load(
            viewModel.viewModelScope,
            bundleOf("id" to requireArguments().getString("id", ""))
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition with the fragment's view lifecycle, not on window detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Looked up once per composition instead of on every recomposition.
                val navController = remember { findNavController() }
                val fragmentManager = remember { childFragmentManager }
                MdcTheme {
                    TestAnalysisContent(
                        fragment = this@TestAnalysisFragment,
                        navController = navController,
                        fragmentManager = fragmentManager
                    )
                }
            }
        }
    }
}
