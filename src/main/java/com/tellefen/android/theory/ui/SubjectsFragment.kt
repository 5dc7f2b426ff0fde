/*
 * Hosts the subjects screen as a ComposeView rendering SubjectsContent, which reads the nested
 * view model's state through this fragment. Loading starts on every onResume by running
 * LoadSubjectsCoroutine in the view model scope on the IO dispatcher, so returning to the fragment
 * reloads subjects. The view model only holds state: a mutable flow starting idle and a read-only
 * view of the same flow.
 */
package com.tellefen.android.theory.ui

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
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import app.exam.Subject
import com.google.accompanist.themeadapter.material.MdcTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SubjectsFragment : Fragment() {

    val viewModel: SubjectsViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        val view: ComposeView = ComposeView(requireContext())
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        view.setContent {
            MdcTheme {
                SubjectsContent(this@SubjectsFragment)
            }
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // viewModelScope outlives the fragment's view, so this job is cancelled only when the view
        // model is cleared, not when the fragment pauses.
        viewModel.viewModelScope.launch(Dispatchers.IO){
            LoadSubjectsCoroutine(viewModel)
        }
    }

    class SubjectsViewModel : ViewModel() {
        /**
         * Public, so code outside the view model can write the state; uiState exposes the same
         * flow read-only.
         */
        val _uiState = MutableStateFlow(UiState.idle<List<Subject>,ServiceException>())
        val uiState: StateFlow<UiState<List<Subject>, ServiceException>> = _uiState
    }
}
