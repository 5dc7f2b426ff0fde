/*
 * Shows a Compose personalization page inside a fragment and keeps its data in a nested view
 * model. onCreate starts the view model's prepare work on the Default dispatcher, and onCreateView
 * returns a ComposeView that renders PersonalizePageContent with this fragment and that view as
 * arguments. The view model holds a loadJob handle, two lists of question groups and LiveData
 * carrying totals for questions, marks and time.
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
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.accompanist.themeadapter.material.MdcTheme
import com.tellefen.android.pastyearquestion.models.PastYearQuestionGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PersonalizeFragment() : Fragment() {

    val viewModel: PersonalizeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The work runs in the view model's scope, so it outlives this fragment instance until the
        // view model is cleared, and every onCreate, recreation included, starts another call.
        viewModel.viewModelScope.launch(Dispatchers.Default) {
            viewModel.prepare()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MdcTheme {
                    PersonalizePageContent(this@PersonalizeFragment, this@apply)
                }
            }
        }
    }

    class PersonalizeViewModel : ViewModel() {
        var loadJob: Job? = null
        val queue: ArrayList<PastYearQuestionGroup> = ArrayList()
        val items: ArrayList<PastYearQuestionGroup> = ArrayList()
        /**
         * The LiveData starts with no value, so observers get nothing until a State is set, not
         * these zero defaults.
         */
        val state: MutableLiveData<State> = MutableLiveData()

        data class State(
            val totalQuestions: Int = 0,
            val maxMarks: Double = 0.0,
            val maxTime: Long = 0,
        )
    }
}
