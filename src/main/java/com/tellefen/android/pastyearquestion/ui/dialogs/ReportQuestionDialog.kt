/*
 * Lets the user report an error in a past-year question in two stages: pick an error type, then
 * describe it and submit. Tapping a type card stores that card's view tag as selectedType, swaps
 * the type list for the details form and retitles the toolbar, whose back arrow swaps the two
 * back. Submit checks the text, shows the loader and disables the button. It then sends a Report
 * from a lifecycle coroutine and logs an analytics event.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsProvider
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.extensions.dpToPx
import com.tellefen.android.pastyearquestion.EGPastQuestion
import com.neetcare.neetquestion.R
import app.core.AppConfig
import app.binding.ErrorReportBinding
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import app.ui.loadFlyImage
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.prefs.UserPreferences
import quiz.request.Report

@Keep
class ReportQuestionDialog : AppCompatDialogFragment() {

    private var binding: ErrorReportBinding? = null

    private var selectedType: String? = null

    /**
     * Maps a type tag to the toolbar title, and unknown tags fall back to Other Error, so a card
     * with no tag (stored as "question") shows Other Error.
     */
    private fun getSelectedTypeDisplayText(type: String): String {
        return when (type) {
            "answer" -> "Answer Error"
            "other" -> "Other Error"
            "typo" -> "Typo Error"
            else -> "Other Error"
        }
    }

    private fun prepare() {
        val errorTypeSize = requireContext().dpToPx(40)
        binding?.typoErrorImage?.let { loadFlyImage(it, "https://assets.cdn.example/fly/@width/image/typing.png", errorTypeSize) }
        binding?.answerErrorImage?.let { loadFlyImage(it, "https://assets.cdn.example/fly/@width/image/content_error.png", errorTypeSize) }
        binding?.otherErrorImage?.let { loadFlyImage(it, "https://assets.cdn.example/fly/@width/image/warning.png", errorTypeSize) }

        // Every direct child of the types layout shares one listener, so the cards are told apart
        // only by their view tags.
        binding?.errorTypesLayout?.run {
            repeat(childCount) {
                getChildAt(it).setOnClickListener(errorTypeClick)
            }
        }

    }
    private val errorTypeClick = View.OnClickListener { v ->

        selectedType = v.tag?.toString() ?: "question"
        binding?.run {

            // set more details layout visibility to visible
            errorTypesLayout.visibility = View.GONE
            errorMoreDetailslayout.visibility = View.VISIBLE

        }
        // The non-null assertion holds because selectedType was just assigned a non-null value;
        // for example, tag "answer" gives the title Answer Error.
        binding?.toolbar?.title = getSelectedTypeDisplayText(selectedType!!)

        binding?.toolbar?.setNavigationOnClickListener {
                // set more details layout visibility to gone
                binding?.errorTypesLayout?.visibility = View.VISIBLE
                binding?.errorMoreDetailslayout?.visibility = View.GONE
        }

        binding?.toolbar?.let { toolbar ->
            val backDrawable = DrawerArrowDrawable(requireContext())
            backDrawable.setProgress(1f)
            backDrawable.setColor(0xFFFFFFFF.toInt()) // white color
            toolbar.navigationIcon = backDrawable
        }
    }


    private fun submit(v: View) {
        // Rejects text that is null or blank after trimming every character at or below the space
        // code; for example, three spaces trim to empty, which shows the toast and sends nothing.
        if (binding?.errorMoreDetails?.text == null || TextUtils.isEmpty(
                binding?.errorMoreDetails?.text.toString().trim { it <= ' ' }
            )
        ) {
            Toast.makeText(v.context, "Enter Some Details about Error", Toast.LENGTH_LONG).show()
            return
        }
        binding?.mkLoader?.visibility = View.VISIBLE
        v.isEnabled = false

        lifecycleScope.launch {
            try {
                // Uses the "other" type if no card was picked, and sends the trimmed details, the
                // stored currency, exam group and exam, and the question id from the fragment
                // arguments.
                EGPastQuestion.report(
                    Report(
                        selectedType ?: "other",
                        binding?.errorMoreDetails?.text.toString().trim { it <= ' ' },
                        UserPreferences.getCurrency(),
                        UserPreferences.getExamGroup(),
                        UserPreferences.getExam(),
                        arguments?.getString("id") ?: "",
                        AppConfig.applicationId
                    )
                )

                val analytics = AnalyticsProvider.getAnalytics()
                val params = bundleOf(
                    "questionId" to (arguments?.getString("id") ?: "")
                )
                analytics.logEvent("pq_report_question", params)
                // isActive turns false once the lifecycle scope is cancelled, so no toast or
                // dismiss is attempted after the fragment is destroyed.
                if (isActive) {
                    Toast.makeText(
                        context, "Reported Successfully", Toast.LENGTH_SHORT
                    ).show()
                    dismissAllowingStateLoss()
                }
            } catch (e: ServiceException) {
                if (isActive) {
                    Toast.makeText(
                        context, e.message ?: "Failed to Report Question", Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // Runs after a success or a ServiceException; the binding may already be null after
            // dismissal, which the null-checked access allows for.
            binding?.mkLoader?.visibility = View.GONE
            v.isEnabled = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?

    ): View? {
        return inflater.inflate(
            R.layout.past_year_question_dialog_report_question, container, false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binds the view inflated in onCreateView, which prepare and the submit listener need
        // before they run.
        binding = ErrorReportBinding.bind(view)

        prepare()

        binding?.submitBTN?.setOnClickListener { v ->
            submit(v)
        }
    }
}
