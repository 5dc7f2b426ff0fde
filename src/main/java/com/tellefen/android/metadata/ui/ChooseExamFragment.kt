/*
 * Shows the exam picker as Compose content in a fragment, backed by a view model that loads exams
 * through EGMetadata. The exams resource's loader groups the fetched exams and posts any exam
 * matching the saved preferences to selectedExam. Loading begins when the view model is built, via
 * loadEmpty on viewModelScope.
 */
package com.tellefen.android.metadata.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tellefen.android.core.ui.loadEmpty
import com.tellefen.android.core.ui.UiResource
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.metadata.EGMetadata
import com.google.accompanist.themeadapter.material.MdcTheme
import app.core.AppConfig
import app.exam.Exam
import app.exam.ExamGroup
import app.prefs.UserPreferences

class ChooseExamFragment : Fragment() {

    /**
     * viewModels() scopes it to this fragment, so it outlives configuration changes.
     */
    val viewModel: ExamChooserViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the view detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MdcTheme {
                    ChooseExamContent(this@ChooseExamFragment)
                }
            }
        }
    }

    class ExamChooserViewModel : ViewModel() {

        data class Group(
            val group: ExamGroup?,
            val exams: List<Exam>
        )

        /**
         * Declared above exams so it is initialised before loadEmpty runs; postValue lets the
         * loader update it from any thread.
         */
        val selectedExam = MutableLiveData<Exam?>()

        init {
            // Creates the initial UI state; the result is not stored.
            kotlinx.coroutines.flow.MutableStateFlow(UiState.idle<Any, Exception>())
        }

        val exams = UiResource(
            loader = { _ ->
                if (!AppConfig.isMainApp) {
                    // Outside the main app only the saved exam group is fetched, returned as one
                    // Group without an ExamGroup; getCurrency supplies the country.
                    val prefGroups = EGMetadata.getExams(
                        country = UserPreferences.getCurrency(),
                        examGroup = UserPreferences.getExamGroup(),
                        from = "pq"
                    )
                    val exam = prefGroups.find {
                        it.id == UserPreferences.getExam()
                    }
                    if (exam != null) {
                        selectedExam.postValue(exam)
                    }
                    listOf(Group(null, prefGroups))
                } else {
                    val list = mutableListOf<Group>()
                    val groups = EGMetadata.getExamGroups(
                        country = "in",
                        from = "pq"
                    )
                    // One request per group, made in turn; an exception from any of them ends the
                    // loop, so no partial list is returned.
                    groups.forEach {
                        val exams = EGMetadata.getExams(
                            country = it.country,
                            examGroup = it.id,
                            from = "pq"
                        )
                        val exam = exams.find {
                            // Lists from several groups are searched, so country and group are
                            // checked too; if several groups match, the later post wins.
                            it.country == UserPreferences.getCurrency() &&
                                    it.examGroup == UserPreferences.getExamGroup() &&
                                    it.id == UserPreferences.getExam()
                        }
                        if (exam != null) {
                            selectedExam.postValue(exam)
                        }
                        list.add(Group(it, exams))
                    }
                    list
                }
            }
        ).apply {
            loadEmpty(
                viewScope = this@ExamChooserViewModel.viewModelScope
            )
        }
    }

}
