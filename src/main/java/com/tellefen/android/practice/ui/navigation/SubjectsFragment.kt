/*
 * Fragment showing the practice subjects of the user's current exam with Compose. Its view model
 * owns a UiResource whose loader reads exam group, currency and exam id from UserPreferences,
 * looks up the exam in EGMetadata and then that exam's practice subjects. onCreate starts the load
 * in the view model scope, and onCreateView hosts SubjectsScreenContent inside an MdcTheme-wrapped
 * ComposeView.
 */
package com.tellefen.android.practice.ui.navigation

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
import com.tellefen.android.core.ui.UiResource
import com.tellefen.android.metadata.EGMetadata
import com.google.accompanist.themeadapter.material.MdcTheme
import app.exam.Exam
import app.exam.Subject
import kotlinx.coroutines.CoroutineScope
import app.prefs.UserPreferences

class SubjectsFragment : Fragment() {
  val viewModel: SubjectsViewModel by viewModels()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Started in onCreate so a return from the back stack, which only recreates the view, does not
    // call load again.
    viewModel.subjects.load(viewModel.viewModelScope)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return ComposeView(requireContext()).apply {
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent { MdcTheme { SubjectsScreenContent(fragment = this@SubjectsFragment)() } }
    }
  }

  class SubjectsViewModel : ViewModel() {
    val subjects: UiResource<List<Subject>> =
        UiResource<List<Subject>>(loader = SubjectsViewModel.SubjectsLoader)

    // Loads the subjects of the selected exam, or an empty list when none are available.
    internal object SubjectsLoader : suspend (CoroutineScope, Bundle?) -> List<Subject> {
      // p2 is not read, and the currency value is passed as the country. A missing exam and a null
      // subject list both give an empty list, so this loader never returns null.
      override suspend operator fun invoke(p1: CoroutineScope, p2: Bundle?): List<Subject> {
        val examGroup: String = UserPreferences.getExamGroup()
        val currency: String = UserPreferences.getCurrency()
        val id: String = UserPreferences.getExam()
        val exam: Exam? = EGMetadata.getExam(examGroup = examGroup, country = currency, id = id)
        if (exam == null) return emptyList()
        val examId: String = exam.id
        val subjects: List<Subject>? = EGMetadata.getSubjects(currency, examGroup, examId, "practice")
        if (subjects != null) return subjects
        return emptyList()
      }
    }
  }
}
