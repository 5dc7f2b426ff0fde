/*
 * Shows one past-year question, chosen by its position argument, as HTML in a web view, using a
 * quiz view model it shares with its parent fragment. Changes to the title or state flows lead to
 * loadQuestion. That method builds the page off the view's lifecycle scope and replaces any
 * earlier web view with a new one. The new view is wired to a JavaScript bridge. While the
 * fragment is resumed, it listens on the default EventBus for timer ticks, adds time to the shown
 * question and pushes the new total into the page.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import analytics.AnalyticsProvider
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.ProgressWebBinding
import store.BookmarkHelper
import com.tellefen.android.core.extensions.collectWhenStarted
import com.tellefen.android.core.extensions.resolveAttributeOr
import com.tellefen.android.core.models.QuestionState
import com.tellefen.android.core.ui.TestTimeUpdateEvent
import com.tellefen.android.design.ThemeUtils
import com.tellefen.android.design.html.QuestionHTMLBuilder
import com.tellefen.android.design.html.QuestionJSInterface
import com.tellefen.android.design.views.TemplateWebView
import com.tellefen.android.pastyearquestion.models.PastYearQuestion
import com.tellefen.android.pastyearquestion.ui.dialogs.AddQuestionToBookmarkGroupDialog
import com.tellefen.android.pastyearquestion.ui.dialogs.ReportQuestionDialog
import com.neetcare.neetquestion.R
import com.tellefen.android.core.ui.isSuccess
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QuestionFragment : Fragment(R.layout.past_year_question_fragment_question) {
    private var binding: ProgressWebBinding? = null
    /**
     * Index into viewModel.questions; if it is out of range, loadQuestion returns and no page is
     * shown.
     */
    private var position: Int = INITIAL_POSITION
    /**
     * Set when the title changes while the fragment is not resumed, so that onResume forces the
     * reload that was skipped.
     */
    private var pendingLoad: Boolean = false

    /**
     * The bridge and view of the current page. Both are replaced on each load and set to null in
     * onDestroyView.
     */
    private var jsBridge: QuestionJSInterface? = null
    private var webView: TemplateWebView? = null
    /**
     * Walks the children from last to first, so removing a view does not shift the indexes still
     * to be visited. Each web view is detached, loses its bridge and is destroyed.
     */
    private fun clearWebViews() {
        binding?.rootGroup?.run {
            for (index in childCount - 1 downTo 0) {
                val view = getChildAt(index)
                if (view is TemplateWebView) {
                    removeView(view)
                    view.removeJavascriptInterface("Android")
                    view.destroy()
                }
            }
        }
    }

    /**
     * Scoped to the parent fragment, so every question page reads the same questions, title and
     * state.
     */
    private val viewModel: QuizFragment.QuizViewModel by viewModels(ownerProducer = {
        requireParentFragment()
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        position = arguments?.getInt("position", INITIAL_POSITION) ?: INITIAL_POSITION
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ProgressWebBinding.bind(view)

        viewLifecycleOwner.collectWhenStarted {
            viewModel.title.collectLatest {
                if (isResumed) {
                    // A title change rebuilds the page even if one is already shown.
                    loadQuestion(true);
                } else {
                    pendingLoad = true
                }
            }
        }

        viewLifecycleOwner.collectWhenStarted {
            viewModel.state.collectLatest {
                // Any state that is not a success, or a success while not resumed, only shows the
                // spinner; onResume loads the page later.
                if (it.isSuccess() && isResumed) {
                    loadQuestion(true);
                } else {
                    binding?.progressIndicator?.isVisible = true
                }
            }
        }

    }

    override fun onDestroyView() {
        // Must run before binding is cleared, because clearWebViews finds the views through the
        // binding.
        clearWebViews()
        webView = null
        jsBridge = null
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause means only a resumed page counts time.
        // With force false, the call still loads when constraintRoot has no children.
        EventBus.getDefault().register(this)
        loadQuestion(pendingLoad)
    }

    // Adds a second to the time spent on the shown question and updates the page
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onTimeUpdateEvent(testTimeUpdateEvent: TestTimeUpdateEvent) {
        if (!isAdded || !isResumed || requireActivity().isFinishing || !viewModel.state.value.isSuccess()) return

        val bridge = jsBridge
        // Time is not counted until the bridge reports the page loaded, nor while an answer is
        // being checked.
        if (bridge != null && bridge.loaded && !bridge.isCheckingAnswer) {
            viewModel.questions.getOrNull(position)?.let { question ->
                if (question.userState.state != QuestionState.ANSWERED) {
                    // Time is kept in milliseconds and grows by 1000 per tick until the question
                    // is answered, so five ticks on an unanswered question add 5000.
                    question.userState.timeSpent += 1_000
                }
                // The total is sent even for answered questions, so the page still shows the
                // frozen time.
                webView?.post(
                        Runnable { webView?.evaluateJavascript("updateTime(\"${question.userState.timeSpent}\",false)", null) }
                )

            }
        }
    }


    private fun loadQuestion(force: Boolean) {
        if (binding == null) return
        // Skips when the state is not a success, or when constraintRoot already has children and
        // the call is not forced.
        if (activity?.isFinishing == true || !viewModel.state.value.isSuccess() || ((binding?.constraintRoot?.childCount ?: 0) > 0 && !force)) {
            return
        }

        pendingLoad = false

        binding?.progressIndicator?.isVisible = true
        // The spinner was turned on just above, so a missing question leaves it spinning.
        val question = viewModel.questions.getOrNull(position) ?: return
        val builder = QuestionHTMLBuilder(question, viewModel.title.value)

        builder.showMarks = true
        builder.showAddIcon = true
        builder.showMarkIcon = true
        builder.showSubmitButton = false

        clearWebViews()
        // The theme is read before launching, while the activity is certainly attached.
        val isNightMode = ThemeUtils.isDarkTheme(requireActivity())

        viewLifecycleOwner.lifecycleScope.launch {
            val html = builder.build()

            // Stops if the view lifecycle ended while the HTML was being built.
            if (!isActive) {
                return@launch
            }

            // Uses the application context, so the web view does not hold the activity.
            val templateWebView = TemplateWebView.Factory.create(requireActivity().applicationContext)
            templateWebView.template.stylesheets.add("file:///android_asset/css/question.css")
            templateWebView.template.scripts.add("file:///android_asset/js/question.js")
            templateWebView.template.dark = isNightMode
            val template = templateWebView.template
            template.backgroundColor = if (isNightMode) {
                requireActivity().resolveAttributeOr(com.cashfree.pg.core.R.attr.colorSurface, Color.parseColor("#121212"))
            } else {
                Color.parseColor("#f1f1f1")
            }
            templateWebView.setBackgroundColor(Color.TRANSPARENT)
            if (isNightMode) {
                templateWebView.template.textColor = Color.WHITE
            }

            // The two lambdas open the report dialog and the bookmark dialog. Both are shown
            // through childFragmentManager.
            val questionJSInterface = QuestionJSInterface(
                    requireParentFragment(), templateWebView, question, viewModel.title.value, null, builder,
                    {
                        ReportQuestionDialog().apply {
                            arguments = bundleOf("id" to it.questionId)
                        }.show(
                            childFragmentManager, "rd"
                        )
                    },
                    {
                        // The cast throws if the question is not a PastYearQuestion.
                        BookmarkHelper.saveLastQuestion(it as PastYearQuestion)

                        AnalyticsProvider.get()
                            .logEvent(
                                "pq_question_add_bookmark_dialog",
                                bundleOf("questionId" to it.questionId)
                            )
                        AddQuestionToBookmarkGroupDialog().apply {
                            arguments = bundleOf("id" to it.questionId)
                        }.show(
                            childFragmentManager, "addDialog"
                        )
                    }
            )
            jsBridge = questionJSInterface

            // Only the first display moves a question from NOT_SEEN to SEEN, and the page is then
            // refreshed to match.
            if (question.userState.state == QuestionState.NOT_SEEN) {
                question.userState.state = QuestionState.SEEN
                questionJSInterface.refreshView(false)
            }

            // Registered as "Android", the same name that clearWebViews removes.
            templateWebView.addJavascriptInterface(questionJSInterface, "Android")

            webView = templateWebView

            webView?.template?.body = html
            webView?.loadTemplate()

            // Inserted at index 0, below the group's other children, with -1 (match_parent) for
            // both width and height.
            binding?.rootGroup?.addView(webView, 0, ViewGroup.LayoutParams(-1, -1))
            binding?.progressIndicator?.isVisible = false
        }
    }

    companion object {
        const val INITIAL_POSITION = 0
    }
}
