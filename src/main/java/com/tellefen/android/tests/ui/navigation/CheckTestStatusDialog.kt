/*
 * Bottom sheet that loads a test's basic info and its analyses by id and shows them in Compose
 * content. onCreate reads the id argument and starts the ViewModel's load, and onCreateView hosts
 * the content in a ComposeView. The ViewModel's UiResource holds the shared state, which
 * removeAnalysis rewrites in place without reloading.
 */
package com.tellefen.android.tests.ui.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.tellefen.android.core.extensions.resolveThemeAttribute
import com.tellefen.android.core.ui.UiResource
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.design.dialogs.EGBottomSheetDialogFragment
import com.tellefen.android.tests.impl.GetTestAnalysisCall
import com.tellefen.android.tests.impl.GetTestBasicInfoCall
import com.tellefen.android.tests.models.TestAnalysis
import com.tellefen.android.tests.models.TestInfo
import com.google.accompanist.themeadapter.material.MdcTheme
import com.tellefen.android.core.ui.isSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckTestStatusDialog : EGBottomSheetDialogFragment() {
    class ViewModel : androidx.lifecycle.ViewModel() {
        /**
         * The loader needs an "id" entry in the bundle (the !! throws without one). Both calls run
         * on Dispatchers.IO one after the other, so the analyses call starts only after the info
         * call returns.
         */
        val test: UiResource<
                Pair<TestInfo, List<TestAnalysis>>
                > = UiResource(
            loader = { bundle ->
                val id = bundle.getString("id")!!
                Pair(
                    withContext(Dispatchers.IO) { GetTestBasicInfoCall()(id) as TestInfo },
                    withContext(Dispatchers.IO) { GetTestAnalysisCall()(id) as List<TestAnalysis> }
                )
            }
        )

        /**
         * Wraps the id under the "id" key the loader reads.
         */
        fun loadTest(id: String) {
            test.load(
                viewModelScope,
                bundleOf("id" to id)
            )
        }

        /**
         * Acts only on a success state with a non-null value. It publishes a new Pair with a
         * copied list minus the first element equal to the argument. If nothing matches, an equal
         * state is still emitted.
         */
        fun removeAnalysis(analysisMetadata: TestAnalysis) {
            val state = test.stateFlow
            if (!state.value.isSuccess) return
            val value = state.value.value ?: return
            state.value = UiState.success(
                Pair(
                    value.first,
                    value.second
                        .toMutableList()
                        .apply { remove(analysisMetadata) }
                )
            )
        }
    }

    val viewModel: ViewModel by viewModels()

    /**
     * Lazily parsed: a missing argument falls back to "false", and only "true" (any case) gives
     * true.
     */
    val resumeFlag: Boolean by lazy {
        requireArguments().getString("resume", "false").toBoolean()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing id becomes an empty string, which still reaches the loader.
        val id = requireArguments().getString("id", "")
        viewModel.loadTest(id)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, not when the
            // view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setBackgroundColor(
                requireContext().resolveThemeAttribute(android.R.attr.colorBackground)!!
            )
            setContent {
                MdcTheme {
                    CheckTestStatusContent2()
                }
            }
        }
    }

    companion object {
        @JvmField
        val INITIAL_FLAG = 0
    }
}
