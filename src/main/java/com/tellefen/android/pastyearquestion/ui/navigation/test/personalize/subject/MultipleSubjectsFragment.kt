/*
 * Builds a screen for choosing questions across several subjects: the fragment hosts Compose
 * content and reacts to the result of preparing the chosen questions. The nested ViewModel holds
 * the screen's state and starts three coroutines in viewModelScope when it is created. One
 * rebuilds the per-subject selections whenever the subject list changes, one runs loadSubjects,
 * and one reacts to tab changes. The fragment observes subjectsResult: it shows a progress dialog
 * while loading, passes a success to SubjectsResultHandler and shows a toast on error.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.design.fragments.ProgressDialogFragment
import com.tellefen.android.pastyearquestion.models.PastYearQuestionGroup
import com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter.ChapterViewModel
import com.google.accompanist.themeadapter.material.MdcTheme
import com.neetcare.neetquestion.R
import app.exam.Subject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.tellefen.android.core.ui.isError
import java.util.concurrent.TimeUnit
import kotlin.math.min

class MultipleSubjectsFragment : Fragment() {
    val viewModel by viewModels<ViewModel>()

    class ViewModel : androidx.lifecycle.ViewModel() {
        enum class GroupType {
            SUBJECT,
            CHAPTER,
        }

        // The mutableStateOf fields are Compose state, so composables that read them recompose on
        // change; the MutableStateFlow fields are read by the coroutine collectors in init.
        val selectedCount = mutableStateOf(0)
        val subjectsResult = MutableLiveData<UiState<List<PastYearQuestionGroup>, ServiceException>>(UiState.idle())

        val totalMinutes = mutableStateOf(0L)
        val searchQuery = mutableStateOf("")
        val groupType = MutableStateFlow(GroupType.SUBJECT)
        val selectedTab = MutableStateFlow(0)
        val loadState = MutableStateFlow<UiState<List<Subject>, ServiceException>>(UiState.loading())

        private val loadStateView: StateFlow<UiState<List<Subject>, ServiceException>> = loadState

        val subjectList = MutableStateFlow<List<Subject>>(emptyList())
        // A plain map rather than observable state, so the tab collector reads whatever entries
        // exist at the moment it runs.
        val chapterSelections = mutableMapOf<Subject, ChapterViewModel>()
        val loading = MutableStateFlow(false)
        val strictModeState = mutableStateOf(false)

        init {
            viewModelScope.launch {
                // collectLatest clears and refills the map on every new list, so every chapter,
                // paper and question-type selection is lost when the subject list changes; an
                // empty list leaves the map empty.
                subjectList.collectLatest { list ->
                    chapterSelections.clear()
                    list.forEach {
                        chapterSelections[it] = ChapterViewModel()
                    }
                }
            }
            // loadSubjects gets its own coroutine, separate from the collectors started before and
            // after it.
            viewModelScope.launch {
                loadSubjects()
            }

            viewModelScope.launch {
                launch {
                    // Switching tabs resets that tab's selection; tab 3 recomputes the total duration, capped at 180 minutes.
                    selectedTab.collectLatest { selectedTab ->
                        if (selectedTab == 0) {
                            chapterSelections.forEach {
                                it.value.selectedChapters.value = emptySet()
                            }
                        }
                        if (selectedTab == 1) {
                            chapterSelections.forEach {
                                it.value.selectedPapers.value = emptySet()
                            }
                        }
                        if (selectedTab == 2) {
                            chapterSelections.forEach {
                                it.value.selectedQuestionTypes.value = emptySet()
                            }
                        }
                        if (selectedTab == 3) {
                            // The summed minutes() values are treated as milliseconds and
                            // truncated to whole minutes before the cap; for example 5,400,000
                            // gives 90, while 12,000,000 gives 200 and is capped to 180.
                            totalMinutes.value = min(
                                180,
                                TimeUnit.MILLISECONDS.toMinutes(
                                    chapterSelections.values.sumOf { chapterViewModel ->
                                        chapterViewModel.selectedItems().sumOf {
                                            it.minutes()
                                        }
                                    },
                                ),
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, so it
            // lives exactly as long as the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MdcTheme {
                    SubjectPageContent()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.subjectsResult.observe(viewLifecycleOwner) {
            // Every emission first dismisses any existing "pg" dialog, so at most one is shown and
            // it closes as soon as the state leaves loading; dismissAllowingStateLoss avoids an
            // exception if state has already been saved.
            childFragmentManager.findFragmentByTag("pg")?.let {
                (it as DialogFragment).dismissAllowingStateLoss()
            }

            if (it.isLoading()) {
                ProgressDialogFragment.newInstance("Please wait! questions are getting ready")
                    .show(childFragmentManager, "pg")
            }

            if (it.isSuccess()) {
                // Runs in the view lifecycle scope, so the handler's work is cancelled if the view
                // is destroyed first.
                viewLifecycleOwner.lifecycleScope.launch {
                    with(SubjectsResultHandler(this@MultipleSubjectsFragment, it)) { handle() }
                }
            } else if (isError(it.state)) {
                // Falls back to the generic string resource when the error or its message is null.
                Toast.makeText(
                    requireContext(),
                    it.error?.message ?: getString(R.string.http_unknown_error_description),
                    Toast.LENGTH_LONG,
                ).show()
            }
        }
    }
}
