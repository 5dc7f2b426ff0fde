/*
 * Shows grouped test analysis by reading a finished attempt from the activity-scoped analysis view
 * model and building groups in a fragment-scoped view model. onCreate leaves through popBackStack
 * unless the shared analysis succeeded and an id argument exists; otherwise it starts
 * prepareAnalysis on the Default dispatcher. The view is a ComposeView that renders the pager
 * content inside MdcTheme, passing it this fragment.
 */
package com.tellefen.android.tests.ui.navigation.testAnalysis

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.tests.models.TestAnalysisPerformance
import com.tellefen.android.tests.models.TestQuestion
import com.google.accompanist.themeadapter.material.MdcTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TestAnalysisGroupFragment : Fragment() {
    private val activityViewModel by activityViewModels<com.tellefen.android.tests.ui.viewmodels.TestAnalysisViewModel>()

    val viewModel by viewModels<TestAnalysisViewModel>()

    fun getSharedViewModel() = activityViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a successful analysis there is no attempt to group, so the screen leaves at
        // once; the return stops the rest of onCreate from running.
        if(!getSharedViewModel().analysis.state.value.isSuccess()){
            findNavController().popBackStack()
            return
        }
        arguments?.getString("id") ?: run {
            findNavController().popBackStack()
            return
        }
        viewModel.apply {
            // pos becomes -1 when it is missing or not a number, while id must parse as an Int
            // because toInt throws on a non-numeric string.
            val pos = requireArguments().getString("pos", "-1").toIntOrNull() ?: -1
            val id = requireArguments().getString("id", "1").toInt()
            val attempt = getSharedViewModel().analysis.state.value.data ?: return
            // Builds the groups off the main thread
            viewModelScope.launch(Dispatchers.Default) {
                prepareAnalysis(pos, attempt, id)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, which suits a
            // fragment whose view can be torn down and recreated.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MdcTheme {
                    TestAnalysisPagerContent(
                        this@TestAnalysisGroupFragment,
                        this
                    )()
                }
            }
        }
    }

    class TestAnalysisViewModel: ViewModel() {
        /**
         * Starts in the loading state, before any groups exist.
         */
        val groupsState = MutableLiveData<UiState<List<Group>, Exception>>(UiState.loading())

        /**
         * Groups can nest child groups; childTitleRes defaults to -1 when no child title resource
         * is given, and questions are keyed by string.
         */
        data class Group(val title: String,
                    val performance: TestAnalysisPerformance,
                    val childTitleRes: Int = -1,
                    val childs: List<Group> = emptyList(),
                    val questions: Map<String, List<TestQuestion>>)


    }
}
