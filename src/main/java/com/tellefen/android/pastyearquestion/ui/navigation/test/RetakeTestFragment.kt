/*
 * Shows a Compose screen for retaking a test, backed by a nested view model that holds two
 * UiResource loads. When the view is created, it loads resourceState for the testId argument, then
 * watches questionsState: a new success state starts prepareTest once, and an error shows a toast.
 * questionsState's loader also builds currentTest from its bundle and the test's metadata.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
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
import sync.RetakeResult
import sync.SyncProgress

class RetakeTestFragment : Fragment() {

  /**
   * Read lazily, so arguments are touched only when first used; null when the "testId" argument is
   * absent.
   */
  val testId by lazy {
    requireArguments().getString("testId")
  }

  private val viewModelDelegate by viewModels<RetakeTestViewModel>()

  // The success state whose test preparation has already been started.
  private var handledSuccessState: Any? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    val rootView = requireContext().run {
      ComposeView(this)
    }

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
    // The loader reads "testId" back with !!, so a missing fragment argument makes this load fail.
    viewModel.resourceState.load(
      viewModel.viewModelScope,
      bundleOf(
        "testId" to testId
      )
    )

    viewLifecycleOwner.collectWhenStarted {
      viewModel.questionsState.stateFlow.collectLatest { oldState ->
        val data = oldState.data

        // The identity check against handledSuccessState stops a success state that is delivered
        // again from starting prepareTest twice; a new success object still does.
        if (oldState.isSuccess && data !== null && oldState !== handledSuccessState) {
          handledSuccessState = oldState
          // Launched in the view's lifecycle scope, so collectLatest cancelling this block on the
          // next emission does not cancel prepareTest.
          viewLifecycleOwner.lifecycleScope.launch {
            prepareTest(
              testData = data
            )
          }
        } else if (oldState.isError) {
          // Falls back to "Unknown Error" when there is no error or its message is null.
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
    /**
     * Set only by questionsState's loader after a non-null retake result; otherwise it keeps its
     * previous value.
     */
    var currentTest: PastYearQuestionSession? = null

    /**
     * The loader needs "testId", "mode" and "title" in its bundle, and each is read with !!, so a
     * missing key throws.
     */
    val questionsState = UiResource<RetakeResult>(
      props = UiResource.Props(false, false, 2),
      loader = { metaData ->
        val testId = metaData.getString("testId")!!
        val mode = metaData.getString("mode")!!

        val data = EGPastQuestion.retakeTest(
          testId = testId,
          mode = mode
        )

        if (data !== null) {
          // For the timer below, a "time" of 30 gives 30 × 60 × 1000 = 1,800,000 ms for maxTime,
          // and an absent "time" reads as 0.
          val title = metaData.getString("title")!!
          // "time" is given in minutes
          val timerDuration = metaData.getLong("time") * 60 * 1000
          // With no metadata, every field below is null.
          val metaId = data.test.metadata?.id
          val country = data.test.metadata?.country
          val examGroup = data.test.metadata?.examGroup
          val exam = data.test.metadata?.exam
          val subject = data.test.metadata?.subject
          val chapter = data.test.metadata?.chapter
          val paperId = data.test.metadata?.paperId
          val paperTitle = data.test.metadata?.paperTitle
          // A null type falls back to "chapterWise".
          val testType = data.test.type ?: "chapterWise"

          currentTest = PastYearQuestionSession(
            metaId = metaId,
            title = title,
            isTest = true,
            maxTime = timerDuration,
            testType = testType,
            country = country,
            examGroup = examGroup,
            exam = exam,
            subject = subject,
            chapter = chapter,
            paperId = paperId,
            paperTitle = paperTitle
          )
        }

        data
      }
    )

    /**
     * Pairs checkUserLimit's result with the stored test, fetched with withLocalSync = false; the
     * test side is nullable, so consumers must handle a missing entity.
     */
    val resourceState = UiResource<Pair<SyncProgress, TestEntity?>>(
      props = UiResource.Props(false, false, 5),
      loader = { metaData ->
        val isPremium = EGPastQuestion.checkUserLimit()
        val testId = metaData.getString("testId")!!

        val currentTest = TestsImpl.getTestById(
          id = testId,
          withLocalSync = false
        )

        isPremium to currentTest
      }
    )
  }

  val viewModel: RetakeTestViewModel
    get() = viewModelDelegate

  /**
   * Wraps the arguments in Compose mutable states and invokes the resulting RetakeNavigationAction
   * at once.
   */
  fun retakeTest(title: String, mode: String, time: Long) =
    RetakeNavigationAction(this, mutableStateOf(title), mutableStateOf(mode), mutableStateOf(time))()
}
