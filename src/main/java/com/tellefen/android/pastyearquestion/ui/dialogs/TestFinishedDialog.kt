/*
 * Shows a test-summary dialog over a parent fragment's TestViewModel: question counts and marks
 * are computed off the main thread, then shown along with a live time display. Its submit button
 * either schedules a deferred submission when the session has expired, or submits and navigates to
 * the test's history entry. The binding exists only between onCreateView and onDestroyView, so
 * every later UI update goes through it null-checked. Once the view model reports the test as
 * submitted, the dialog can no longer be dismissed.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.binding.TestSummaryBinding
import app.ui.replaceSizePlaceholders
import app.ui.configureAnimations
import com.bumptech.glide.Glide
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.extensions.dpToPx
import com.tellefen.android.core.extensions.finishActivityIfError
import com.tellefen.android.core.extensions.formatDoubleTwoDecimals
import com.tellefen.android.core.extensions.formatMillisHms
import com.tellefen.android.pastyearquestion.EGPastQuestion
import com.tellefen.android.pastyearquestion.ui.navigation.test.TestFragment
import com.neetcare.neetquestion.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TestFinishedDialog : AppCompatDialogFragment() {
  /**
   * Cleared in onDestroyView, so coroutine work that finishes after the view is gone makes no UI
   * change.
   */
  private var binding: TestSummaryBinding? = null

  /**
   * Uses an empty list when no question result is loaded yet. The Ref holders are filled by
   * ComputeWorkMarksLambda on Dispatchers.Default and read back afterwards on the caller's
   * dispatcher.
   */
  private suspend fun updateResults() {
    val maxMarks = Ref.FloatRef()
    val obtainedMarks = Ref.FloatRef()
    val answeredQuestions = Ref.IntRef()
    val notAnsweredQuestions = Ref.IntRef()
    val markedQuestions = Ref.IntRef()
    val questions = viewModel.questionsResult.value?.value ?: emptyList()
    withContext(Dispatchers.Default) {
      ComputeWorkMarksLambda(
        questions,
        maxMarks,
        obtainedMarks,
        answeredQuestions,
        markedQuestions,
        notAnsweredQuestions
      )(this)
    }
    // Hides the progress indicator and shows the results, then enables submit, so a submission can
    // only start after the summary has been shown.
    binding?.apply {
      mainLayout.visibility = View.VISIBLE
      progressIndicator.visibility = View.GONE
      markedText.text = markedQuestions.element.toString()
      answeredText.text = answeredQuestions.element.toString()
      notAnsweredText.text = notAnsweredQuestions.element.toString()
      maxMarksText.text =
        "${obtainedMarks.element.toDouble().formatDoubleTwoDecimals()}/${maxMarks.element.toDouble().formatDoubleTwoDecimals()}"
      submitTestButton.isEnabled = true
    }
  }

  /**
   * Scoped to the parent fragment so the dialog shares the test's state; showing it outside a
   * parent fragment makes requireParentFragment throw.
   */
  private val viewModel: TestFragment.TestViewModel by viewModels(
    ownerProducer = { requireParentFragment() }
  )

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflater
      .inflate(R.layout.past_year_question_dialog_test_finished, container, false)
      .apply { binding = TestSummaryBinding.bind(this) }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }


  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding?.apply {
      Glide.with(imageView)
        .load(
          "https://app-assets.cdn.example/fly/@width/image/test.png".replaceSizePlaceholders(
            60.dpToPx(),
            60.dpToPx()
          )
        )
        .into(imageView)
      closeIcon.setOnClickListener {
        dismiss()
      }
      submitTestButton.setOnClickListener {
        lifecycleScope.launch {
          // Blocks dismissal while submitting; the ServiceException branch restores it, and the
          // other paths leave the dialog.
          isCancelable = false
          binding?.mainLayout?.visibility = View.GONE
          binding?.progressIndicator?.visibility = View.VISIBLE
          try {
            // With an expired session, the submission is scheduled for later and the activity is
            // closed rather than submitting now.
            if (viewModel.isSessionExpired()) {
              EGPastQuestion.scheduleSubmitLastTest()
              Toast.makeText(
                requireContext(),
                "Test will be submitted once you enable internet connection",
                Toast.LENGTH_LONG
              ).show()
              finishActivityIfError()
              return@launch
            }
            val e = viewModel.submitTest()
            // Skips navigation if lifecycleScope was cancelled while submitTest was running.
            if (isActive) {
              findNavController().navigate(
                Uri.parse("studyapp://past-questions/tests-history/${e.testId}"),
                navOptions {
                  configureAnimations()
                  // Removes the current destination from the back stack as well, so Back does not
                  // return to the finished test; throws if there is no current destination or its
                  // route is null.
                  popUpTo(findNavController().currentDestination!!.route!!) {
                    inclusive = true
                  }
                }
              )
            }
          } catch (e: ServiceException) {
            // Toasts only while still active, falling back to a generic text when the exception
            // has no message.
            if (isActive) e.message?.let { message ->
              Toast.makeText(
                requireContext(),
                message,
                Toast.LENGTH_LONG
              ).show()
            } ?: Toast.makeText(
              requireContext(),
              "Unknown Error! Try again",
              Toast.LENGTH_LONG
            ).show()
            isCancelable = true
            binding?.progressIndicator?.visibility = View.GONE
            binding?.mainLayout?.visibility = View.VISIBLE
          }
        }
      }
    }

    // A submitted test, for example after the time ran out, locks the dialog open and hides the
    // close icon.
    viewModel.isSubmitted.observe(viewLifecycleOwner) {
      if (it == true) {
        binding?.apply {
          timeRemainText.text = "00:00"
          titleText.text = "Times Up"
        }
        isCancelable = false
        binding?.closeIcon?.visibility = View.GONE
      }
    }

    viewModel.timeLeft.observe(viewLifecycleOwner) {
      // Shows maxTime minus the emitted value: with maxTime 3,600,000 and 600,000 emitted,
      // 3,000,000 ms is formatted.
      binding?.timeRemainText?.text = (viewModel.currentSession.maxTime - it).formatMillisHms()
    }

    // Applies the submitted state straight away instead of waiting for the observer's first
    // delivery.
    if (viewModel.isSubmitted.value == true) {
      binding?.titleText?.text = "Times Up"
      binding?.timeRemainText?.text = "00:00"
      isCancelable = false
      binding?.closeIcon?.visibility = View.GONE
    }
    // Stays visible until updateResults swaps it for the main layout.
    binding?.progressIndicator?.visibility = View.VISIBLE
    lifecycleScope.launch {
      updateResults()
    }
  }
}
