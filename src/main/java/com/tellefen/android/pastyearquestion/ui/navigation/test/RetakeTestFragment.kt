package com.tellefen.android.pastyearquestion.ui.navigation.test

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import api.TestDetail
import api.UserLimit
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.extensions.collectWhenStarted
import com.tellefen.android.core.ui.UiResource
import com.tellefen.android.core.ui.isError
import com.tellefen.android.core.ui.isSuccess
import com.tellefen.android.pastyearquestion.EGPastQuestion
import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import com.tellefen.android.pastyearquestion.impl.TestsImpl
import com.tellefen.android.pastyearquestion.models.PastYearQuestionSession
import com.google.accompanist.themeadapter.material.MdcTheme
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class RetakeTestFragment : Fragment() {

  /**
   * Read on first use, so it needs the fragment's arguments to be set by then; requireArguments()
   * throws otherwise. A missing "testId" gives null here and fails at the loader's !!.
   */
  private val testIdLazy by lazy {
    requireArguments().getString("testId")
  }

  private val viewModelDelegate by viewModels<RetakeTestViewModel>()
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    val rootView = requireContext().run {
      ComposeView(this)
    }

    // Ties the composition to the fragment's view lifecycle, so it is disposed when the view is
    // torn down even while the fragment lives on the back stack.
    rootView.setViewCompositionStrategy(
      ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
    )

    rootView.setContent {
      MdcTheme {
        RetakeTestContent(this@RetakeTestFragment)
      }
    }
    return rootView
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Only "testId" is passed; this loader reads no other key.
    viewModel.resourceState.load(
      viewModel.viewModelScope,
      bundleOf(
        "testId" to testIdLazy
      )
    )

    viewLifecycleOwner.collectWhenStarted {
      // collectLatest cancels handling of an older state when a newer one arrives.
      viewModel.questionsState.stateFlow.collectLatest { oldState ->
        val data = oldState.data

        // Success can still carry null data, since retakeTest may return null.
        if (oldState.isSuccess && data !== null) {
          // Launched in the view lifecycle scope, not the collector's, so a newer state cannot
          // cancel PrepareTestCoroutine; it stops only when the view is destroyed.
          viewLifecycleOwner.lifecycleScope.launch {
            PrepareTestCoroutine(
              fragment = this@RetakeTestFragment,
              content = data
            )
          }
        } else if (oldState.isError) {
          Toast.makeText(
            requireContext(),
            (oldState.error as ServiceException?)?.message ?: "Unknown Error",
            Toast.LENGTH_LONG
          ).show()
        }
      }
    }

  }

  class RetakeTestViewModel : ViewModel() {
    var currentTest: PastYearQuestionSession? = null

    val questionsState = UiResource<TestDetail>(
      props = UiResource.Props(false, false, 2),
      loader = { _, metaData ->
        val testId = metaData.getString("testId")!!
        val mode = metaData.getString("mode")!!

        val data = EGPastQuestion.retakeTest(
          testId = testId,
          mode = mode
        )

        if (data !== null) {
          // Only read when retakeTest returned data; a missing "title" then throws.
          val title = metaData.getString("title")!!
          // "time" is given in minutes
          val timerDuration = metaData.getLong("time") * 60 * 1000
          val stopOnWrong = data.test.info.stopOnWrong
          val examDate = data.test.info.examDate
          val examLevel = data.test.info.examLevel
          val examSlug = data.test.info.examSlug
          val subjectSlug = data.test.info.subjectSlug
          val subjectTitle = data.test.info.subjectTitle
          val examTitle = data.test.info.examTitle
          val levelSlug = data.test.info.levelSlug
          val questionLength = data.test.questionLength

          // Set as a side effect of loading; stays at its previous value when retakeTest returns
          // null.
          currentTest = PastYearQuestionSession(
            questionsCount = stopOnWrong,
            title = title,
            isTimer = true,
            duration = timerDuration,
            questionLimit = questionLength,
            examDate = examDate,
            examLevel = examLevel,
            examSlug = examSlug,
            subjectSlug = subjectSlug,
            subjectTitle = subjectTitle,
            examTitle = examTitle,
            levelSlug = levelSlug,
            isPremiumCheckRequired = false
          )
        }

        data
      }
    )

    val resourceState = UiResource<Pair<UserLimit, TestEntity?>>(
      props = UiResource.Props(false, false, 5),
      loader = { _, metaData ->
        val isPremium = EGPastQuestion.checkUserLimit()
        val testId = metaData.getString("testId")!!

        val currentTest = TestsImpl.getTestById(
          id = testId,
          onlyInProgress = false
        )

        isPremium to currentTest
      }
    )
  }

  val viewModel: RetakeTestViewModel
    get() = viewModelDelegate
}
