/*
 * Shows one past-year question from a shared test view model in a freshly built web view, and
 * keeps that question's time-spent counter running. The question is picked by the group_id and
 * position arguments read in onCreate. onViewCreated observes the view model's title and question
 * list. When data is ready and the fragment is resumed, loadQuestion rebuilds the web view;
 * otherwise pendingReload defers the rebuild to onResume. The JS bridge it attaches is kept in
 * questionBridge, and onTimeUpdateEvent reads it to decide whether a tick counts, but only between
 * onResume and onPause, while the fragment is registered on EventBus.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.core.graphics.toColorInt
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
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
import analytics.AnalyticsProvider
import app.binding.ProgressWebBinding
import store.BookmarkHelper
import com.tellefen.android.core.ui.isSuccess
import app.testanalysis.Question
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class QuestionFragment : Fragment(com.neetcare.neetquestion.R.layout.past_year_question_fragment_question) {

    /**
     * Set when the title changes while the fragment is not resumed, and passed as force by
     * onResume; loadQuestion clears it once it gets past its early guards.
     */
    private var pendingReload = false

    private var webView: TemplateWebView? = null

    private var binding: ProgressWebBinding? = null
    private var position = 0
    private var groupId = 0

    private var questionBridge: QuestionJSInterface? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Walks the children backwards so that removing one does not shift the indexes still to visit.
     * For example, with three children, removing index 2 leaves 0 and 1 in place. Each web view
     * loses its "Android" bridge and is destroyed, not just detached.
     */
    private fun clearWebViews() {
        binding?.rootGroup?.let { container ->
            for (index in container.childCount - 1 downTo 0) {
                val child = container.getChildAt(index)
                if (child is TemplateWebView) {
                    container.removeView(child)
                    child.removeJavascriptInterface("Android")
                    child.destroy()
                }
            }
        }
    }

    /**
     * Scoped to the parent fragment, so every QuestionFragment under the same parent reads the
     * same questionsResult, title and session.
     */
    private val viewModel: TestFragment.TestViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing position falls back to 0, and a missing group_id reads as 0 through getInt, so
        // a bare fragment shows the first question of the first group.
        position = arguments?.getInt("position", DEFAULT_INDEX) ?: DEFAULT_INDEX
        groupId = arguments?.getInt("group_id") ?: DEFAULT_INDEX
    }

    override fun onDestroyView() {
        // Runs before binding is nulled, because clearWebViews finds the web views through
        // binding.rootGroup.
        clearWebViews()
        webView = null
        questionBridge = null
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Paired with the register call in onResume, so only a resumed fragment receives timer
        // ticks.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
        // With pendingReload false this loads only when constraintRoot is still empty; with it
        // true, any title change missed while paused forces a rebuild.
        loadQuestion(pendingReload)
    }

    // Adds one second to the time spent on the shown question while it is still unanswered.
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onTimeUpdateEvent(testTimeUpdateEvent: TestTimeUpdateEvent) {
        if (!isAdded || !isResumed || requireActivity().isFinishing) return
        if (!isSuccess(viewModel.questionsResult.value?.state ?: 0)) return
        val bridge = questionBridge ?: return
        // No time is counted before the page's bridge reports loaded or while an answer is being
        // checked.
        if (!bridge.loaded || bridge.isCheckingAnswer) return
        val question = viewModel.questionsResult.value?.value.orEmpty()
            .getOrNull(groupId)?.questions.orEmpty().getOrNull(position)
        if (question != null) {
            // Answered questions stop accumulating, but the page still gets the current total. For
            // example, 4000 unanswered becomes 5000 and sends updateTime("5000",false).
            if (question.userState.state != QuestionState.ANSWERED) {
                question.userState.timeSpent += 1000L
            }
            // Posted to the web view's queue so the script runs after any pending view work.
            webView?.post {
                webView?.evaluateJavascript("updateTime(\"${question.userState.timeSpent}\",false)", null)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ProgressWebBinding.bind(view)
        // Any non-null title forces a rebuild, with the language taken from the title, either now
        // or on the next resume.
        viewModel.title.observe(viewLifecycleOwner) { title ->
            if (title != null) {
                if (isResumed) {
                    loadQuestion(true)
                } else {
                    pendingReload = true
                }
            }
        }
        viewModel.questionsResult.observe(viewLifecycleOwner) {
            // On success while not resumed, the indicator is shown and onResume loads the page
            // later.
            if (isSuccess(it.state) && isResumed) {
                loadQuestion(true)
            } else {
                binding?.progressIndicator?.isVisible = true
            }
        }
    }

    private fun loadQuestion(force: Boolean) {
        if (binding == null) return
        if (activity?.isFinishing == true) return
        if (!isSuccess(viewModel.questionsResult.value?.state ?: 0)) return

        val childCount = binding?.constraintRoot?.childCount ?: 0
        // Without force, existing children in constraintRoot are taken as a page already shown.
        if (childCount > 0 && !force) return

        pendingReload = false
        binding?.progressIndicator?.isVisible = true
        // An out-of-range group or position returns here with the progress indicator left visible.
        val question = viewModel.questionsResult.value?.value.orEmpty()
            .getOrNull(groupId)?.questions.orEmpty().getOrNull(position) ?: return
        // Records this question as the session's last one whenever it is loaded.
        viewModel.practiceSession?.state?.lastQuestionId = question.questionId
        val language = viewModel.title.value ?: "en"
        // The paper title label is hidden in review mode. Test mode shows the mark icon, and the
        // other modes show a submit button instead.
        val questionBuilder = QuestionHTMLBuilder(question, language).apply {
            if (!viewModel.currentSession.isReviewMode()) {
                typeLabel = question.paperTitle
            }
            showMarks = true
            showAddIcon = true
            showMarkIcon = viewModel.currentSession.isTestMode()
            showSubmitButton = !viewModel.currentSession.isTestMode()
        }
        // Tears down the old page before the new one is built, so the container never holds two
        // web views from this fragment.
        clearWebViews()
        // The theme is read before launching, while requireActivity is known to be attached.
        val dark = ThemeUtils.isDarkTheme(requireActivity())
        // Tied to the view lifecycle, so destroying the view cancels the build, and isActive skips
        // view creation if that happened during build().
        viewLifecycleOwner.lifecycleScope.launch {
            val html = questionBuilder.build()
            if (isActive) {
                webView = TemplateWebView.Factory
                        .create(requireActivity().applicationContext)
                        .apply {
                            template.stylesheets.add("file:///android_asset/css/question.css")
                            template.scripts.add("file:///android_asset/js/question.js")
                            template.dark = dark
                            // In the dark theme the page uses the colorSurface attribute, falling
                            // back to #121212. The light theme uses a fixed grey, and the view
                            // itself stays transparent.
                            template.backgroundColor = if (dark) {
                                requireActivity().resolveAttributeOr(
                                        com.cashfree.pg.core.R.attr.colorSurface, "#121212".toColorInt())
                            } else {
                                "#f1f1f1".toColorInt()
                            }
                            this.setBackgroundColor(Color.TRANSPARENT)
                            if (dark) {
                                template.textColor = Color.WHITE
                            }
                            // The bridge routes the page's report and add actions back to the
                            // dialogs below.
                            questionBridge = QuestionJSInterface(
                                    requireParentFragment(),
                                    this,
                                    question,
                                    viewModel.title.value ?: "en",
                                    viewModel.practiceSession?.state?.userState,
                                    questionBuilder,
                                    onReport = { q -> showReportDialog(q) },
                                    onAdd = { q -> showBookmarkDialog(q) }
                            )
                            // The first display promotes NOT_SEEN to SEEN, and the bridge
                            // refreshes the view to reflect it.
                            if (question.userState.state == QuestionState.NOT_SEEN) {
                                question.userState.state = QuestionState.SEEN
                                questionBridge?.refreshView(false)
                            }
                            // Registered before loadTemplate so page scripts can reach "Android"
                            // as soon as they run.
                            addJavascriptInterface(questionBridge!!, "Android")
                            template.body = html
                            loadTemplate()
                            // Inserted at index 0 so it draws beneath the container's other
                            // children, such as the progress indicator.
                            binding?.rootGroup?.addView(
                                    this,
                                    0,
                                    ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                            )
                            binding?.progressIndicator?.isVisible = false
                        }
            }
        }
    }

    private fun showBookmarkDialog(question: Question) {
        // The question must be a PastYearQuestion, or the cast throws. The bookmark is stored
        // before the group dialog opens.
        BookmarkHelper.addBookmark(question as PastYearQuestion)
        AnalyticsProvider.get().logEvent(
                "pq_question_add_bookmark_dialog",
                bundleOf(
                        "questionId" to question.questionId
                )
        )
        // The dialog receives only the question id and is hosted by this fragment's child manager.
        AddQuestionToBookmarkGroupDialog().apply {
            arguments = bundleOf(
                    "id" to question.questionId
            )
        }.show(childFragmentManager, "addDialog")
    }

    /**
     * The report dialog likewise gets only the question id.
     */
    private fun showReportDialog(question: Question) {
        ReportQuestionDialog().apply {
            arguments = bundleOf(
                    "id" to question.questionId
            )
        }.show(childFragmentManager, "rd")
    }
}
