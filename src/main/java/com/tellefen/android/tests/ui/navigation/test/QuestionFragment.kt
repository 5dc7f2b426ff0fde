/*
 * Shows one test question in a WebView and links the page's JavaScript to the shared test session.
 * The fragment takes the test from the activity-scoped TestViewModel. It picks section "g" and
 * question "q" from its arguments and fetches or creates that question's UserState in the session.
 * It then wraps that state in a QuestionBridge and loads HTML from QuestionHTMLBuilder into a new
 * TemplateWebView. Bridge calls from the page change the shared UserState and post
 * QuestionStateChangeEvent on EventBus. prepare runs from onResume and on every successful test or
 * language emission, with needsRefresh holding a reload that arrives while the fragment is not
 * resumed.
 */
package com.tellefen.android.tests.ui.navigation.test

import analytics.AnalyticsProvider
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.Toast
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.tellefen.android.core.extensions.collectLatestIn
import com.tellefen.android.core.extensions.collectWhenStarted
import com.tellefen.android.core.extensions.formatMillisHms
import com.tellefen.android.core.extensions.resolveAttributeOr
import com.tellefen.android.core.models.QuestionState
import com.tellefen.android.core.models.QuestionType
import com.tellefen.android.design.ThemeUtils
import com.tellefen.android.design.html.QuestionHTMLBuilder
import com.tellefen.android.design.views.TemplateWebView
import com.tellefen.android.pastyearquestion.ui.dialogs.ReportQuestionDialog
import com.tellefen.android.tests.models.TestQuestion
import com.tellefen.android.tests.models.TestWithSections
import com.tellefen.android.tests.ui.dialogs.ReportQuestionDialog as TestReportQuestionDialog
import com.tellefen.android.tests.ui.viewmodels.TestViewModel
import com.neetcare.neetquestion.R
import databinding.QuestionBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import extensions.toJson
import java.util.Locale

class QuestionFragment : Fragment() {
    /**
     * Scoped to the activity, so every question fragment in that activity reads and writes the
     * same session state map.
     */
    val viewModel: TestViewModel by activityViewModels()

    /**
     * Holds the attempt-restriction message; null hides errorTextView in prepare.
     */
    private val errorMessage = mutableStateOf<String?>(null)

    /**
     * Walks the children from the end so removing one does not shift the indices still to be
     * visited; each TemplateWebView loses its "Android" interface and is destroyed.
     */
    private fun clearWebView() {
        binding?.container?.apply {
            for (i in childCount - 1 downTo 0) {
                val child = getChildAt(i)
                if (child is TemplateWebView) {
                    removeView(child)
                    child.removeJavascriptInterface("Android")
                    child.destroy()
                }
            }
        }
        webView = null
    }

    var webView: TemplateWebView? = null
    var binding: QuestionBinding? = null
    /**
     * Set when the test or language changes while the fragment is not resumed; onResume passes it
     * to prepare.
     */
    var needsRefresh = false

    /**
     * Carries the question together with its live UserState object, not a snapshot, so receivers
     * see later edits too.
     */
    @Suppress("RedundantVisibilityModifier")
    public data class QuestionStateChangeEvent(
            val question: TestQuestion,
            val state: TestQuestion.UserState,
    )

    /**
     * Registered on the page as "Android". state is the same object held in allStates, so every
     * mutation here changes the session directly.
     */
    @Suppress("RedundantVisibilityModifier")
    public class QuestionBridge(
            private val fragment: Fragment,
            private val test: TestWithSections,
            val allStates: Map<String, TestQuestion.UserState>,
            private val state: TestQuestion.UserState,
            private val question: TestQuestion,
            val currentLang: String,
            private val preview: Boolean = false,
    ) {
        /**
         * Set by the page through onLoaded; the elapsed-time collector adds time only while this
         * is true.
         */
        var loaded = false

        /**
         * The flag is true when the question now holds an answer, and marking is kept. For
         * example, MARKED plus an answer becomes ATTEMPTED_MARKED, and a cleared ATTEMPTED becomes
         * SEEN.
         */
        private fun updateQuestionState(seen: Boolean) {
            if (seen)
                when (state.state) {
                    QuestionState.MARKED, QuestionState.ATTEMPTED_MARKED ->
                            state.state = QuestionState.ATTEMPTED_MARKED
                    else -> state.state = QuestionState.ATTEMPTED
                }
            else
                when (state.state) {
                    QuestionState.MARKED, QuestionState.ATTEMPTED_MARKED -> state.state = QuestionState.MARKED
                    else -> state.state = QuestionState.SEEN
                }
        }

        @JavascriptInterface
        fun onLoaded() {
            loaded = true
        }

        @JavascriptInterface
        fun addQuestion() {
            // Only logs an analytics event; no question or state data changes here.
            AnalyticsProvider.get()
                    .logEvent(
                            "test_question_add_bookmark_dialog",
                            bundleOf("questionId" to question.questionId)
                    )
        }

        @JavascriptInterface
        fun reportQuestion() {
            // Questions whose source is "pq" use the past-year ReportQuestionDialog, all others
            // use the test dialog; both go on the bridge fragment's childFragmentManager under tag
            // "rd".
            if (question.from == "pq") {
                // The dialog is opened reflectively; failures are only logged
                runCatching {
                            // newInstance needs a public no-argument constructor on the dialog
                            // class.
                            val frag = ReportQuestionDialog::class.java.newInstance()
                            ReportQuestionDialog::class
                                    .java
                                    .getMethod("setArguments", Bundle::class.java)
                                    .invoke(
                                            frag,
                                            bundleOf("id" to question.questionId)
                                    )
                            ReportQuestionDialog::class
                                    .java
                                    .getMethod("show", FragmentManager::class.java, String::class.java)
                                    .invoke(frag, fragment.childFragmentManager, "rd")
                        }
                        .onFailure { it.printStackTrace() }
            } else
                    TestReportQuestionDialog()
                            .apply { arguments = bundleOf("id" to question.questionId) }
                            .show(fragment.childFragmentManager, "rd")
        }

        /**
         * Trims control characters and spaces from the ends, removes inner spaces and upper-cases,
         * so " 1 2a " becomes "12A"; a null answer gives "".
         */
        @JavascriptInterface fun getInputAnswer() = getLangQuestion().answer?.trim { it <= ' ' }?.replace(Regex(" "), "")?.uppercase(Locale.US) ?: ""

        /**
         * Passes the full state map, so section-wide attempt limits count answers given to other
         * questions.
         */
        @JavascriptInterface fun isAttemptable() = test.canAttemptQuestion(question, allStates)

        @JavascriptInterface fun isAttempted() = state.isAttempted()

        @JavascriptInterface fun isRight(): Boolean = state.isRight

        /**
         * True only in preview mode when the stored result is right.
         */
        @JavascriptInterface fun isCorrectAnswer(): Boolean = isPreview() && state.isRight

        @JavascriptInterface
        fun showToast(str: String?) {
            // Gives up without posting when the fragment has no context; the posted block checks
            // again because the fragment may detach before it runs.
            Handler(fragment.context?.mainLooper ?: return).post {
                Toast.makeText(fragment.context ?: return@post, str, Toast.LENGTH_SHORT).show()
            }
        }

        @JavascriptInterface
        fun toggleMarked() {
            // Analytics are logged only when a question becomes marked, not when it is unmarked.
            if(!isMarked()) {
                AnalyticsProvider.get()
                    .logEvent(
                        "test_question_marked",
                        bundleOf("questionId" to question.questionId)
                    )
            }
            // The text is chosen before the state flips, so it names the action being taken.
            showToast(if (isMarked()) "Removed from Marked" else "Marked for Review")
            val marked = isMarked()
            // Unmarking: ATTEMPTED_MARKED becomes ATTEMPTED and any other state becomes SEEN.
            // Marking: ATTEMPTED becomes ATTEMPTED_MARKED and any other state becomes MARKED.
            if (marked)
                state.state =
                        if (state.state == QuestionState.ATTEMPTED_MARKED) QuestionState.ATTEMPTED
                        else QuestionState.SEEN
            else
                state.state =
                        if (state.state == QuestionState.ATTEMPTED) QuestionState.ATTEMPTED_MARKED
                        else QuestionState.MARKED
            notifyStateChanged(false)
        }

        @JavascriptInterface
        fun onImageClick(src: String?, style: Map<String, String>?) {
        }

        @JavascriptInterface fun isNumerical() = question.isInteger

        @JavascriptInterface fun isSelectable() = question.hasOptions

        @JavascriptInterface fun getEnteredValue() = state.input ?: ""

        /**
         * The raw value is stored. The question counts as answered only if something other than
         * spaces or control characters remains, so "  " leaves it SEEN or MARKED.
         */
        @JavascriptInterface fun setEnteredValue(value: String) {
            state.input = value
            updateQuestionState(!state.input?.replace(" ", "")?.trim { it <= ' ' }.isNullOrEmpty())
            notifyStateChanged(false)
        }

        @JavascriptInterface
        fun setRight(value: Boolean) {
            // In preview the stored result is left untouched.
            if(isPreview()) return
            state.isRight = value
        }

        /**
         * timeSpent is in milliseconds and grows by 1000 per elapsed-time tick while the page is
         * loaded.
         */
        @JavascriptInterface fun getTimeSpendString(): String = formatMillisHms(state.timeSpent)

        @JavascriptInterface fun getTimeSpend() = state.timeSpent

        /** Single language */
        @JavascriptInterface
        fun getLangQuestion() =
                question.getQuestionForLanguage(currentLang)

        /**
         * Selections are stored as option indices, so the same selection maps to identifiers in
         * whichever language is active; a null option list yields no identifier. Returns a JSON
         * array string.
         */
        @JavascriptInterface
        fun getSelectedOptions() =
                state
                        .selectedIndex
                        .map {
                            getLangQuestion()
                                    .options
                                    ?.get(it)
                                    ?.identifier
                        }
                        .filterNotNull()
                        .toJson()

        @JavascriptInterface
        fun getCorrectOptions() = getLangQuestion().correctOptions.toJson()

        @JavascriptInterface fun getMarksAllotted() = question.marks.toString()

        @JavascriptInterface fun getNegativeMarksAllotted() = question.negMarks.toString()

        /**
         * The identifier is looked up among the options of the current language. An identifier
         * that matches nothing leaves the state unchanged.
         */
        @JavascriptInterface
        fun selectOption(option_id: String) {
            val langQuestion = getLangQuestion()
            // The last option carrying this identifier wins
            var index = -1
            langQuestion.options?.indices?.forEach {
                if (langQuestion.options!![it].identifier == option_id) index = it
            }
            if (index == -1) return
            // Tapping a selected option deselects it. For non-MCQM types the list is cleared
            // first, so with [0] selected, choosing 2 gives [2]; MCQM gives [0, 2].
            if (state.selectedIndex.indexOf(index) >= 0) state.selectedIndex.remove(index)
            else {
                if (question.type != QuestionType.MCQM) state.selectedIndex.clear()
                state.selectedIndex.add(index)
            }
            updateQuestionState(state.selectedIndex.isNotEmpty())
            notifyStateChanged(false)
        }

        /**
         * Does nothing in preview; bulk suppresses the event, and every caller in this class
         * passes false.
         */
        fun notifyStateChanged(bulk: Boolean) {
            if(isPreview()) return
            if (!bulk)
                EventBus.getDefault().post(
                        QuestionStateChangeEvent(question = getQuestion(), state = state)
                )
        }

        @JavascriptInterface fun isMarked() = state.isMarked()

        @JavascriptInterface fun getQuestion() = question

        @JavascriptInterface fun questionJSON() = question.toJson()

        @JavascriptInterface fun isPreview() = preview

        @JavascriptInterface fun getType() = question.type.value

        @JavascriptInterface
        fun vibrate() {
            // The preference is read on every call and defaults to off.
            val enabled = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext())
                    .getBoolean("test_vibration_enabled", false)
            val vibrator = fragment.requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (enabled) {
                // API 26 and above need a VibrationEffect; older versions take the 500 ms duration
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(500L, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    vibrator.vibrate(500L)
                }
            }
        }
    }

    /**
     * Assigned in prepare; the timer checks isInitialized before touching it.
     */
    lateinit var state: TestQuestion.UserState

    var bridge: QuestionBridge? = null

    /**
     * Returns silently without a binding, when the activity is finishing, when the test flow is
     * not successful, or when the section or question index is out of range.
     */
    fun prepare(refresh: Boolean) {
        val binding = binding ?: return
        if (activity?.isFinishing == true) return
        if (!viewModel.questionPositionFlow.value.isSuccess()) return
        @Suppress("NAME_SHADOWING") val test =
                viewModel.questionPositionFlow.value.value as TestWithSections? ?: return
        // "q" indexes a question inside the section chosen by "g".
        val position = requireArguments().getInt("q")
        val qSection = test.sections?.getOrNull(requireArguments().getInt("g")) ?: return
        val question = qSection.questions?.getOrNull(position) ?: return
        // getOrPut hands out the session's own state object, so edits made through the bridge land
        // in viewModel.session.state.
        state =
                viewModel.session.state.getOrPut(question.questionId) {
                    TestQuestion.UserState()
                }
        // The restriction check runs off the main thread. With start 0, end 9 and max 5 the
        // message reads "5 questions ... from 1 to 10", and max 1 gives the singular "question".
        viewLifecycleOwner.lifecycleScope.launch {
            errorMessage.value = withContext(Dispatchers.Default) {
                if (test.canAttemptQuestion(question, viewModel.session.state)) null
                else test.findSectionOf(question)?.let {
                    "You can't attempt this question! You can only attempt ${it.second.max} question${if (it.second.max > 1) "s" else ""} of ${it.first.title} section from ${it.second.start + 1} to ${it.second.end + 1}"
                }
            }
            binding.errorTextView.apply {
                text = errorMessage.value
                isGone = errorMessage.value == null
            }
        }
        // Keep the loaded page unless a refresh was requested
        if (binding.container.childCount > 1 && !refresh) return
        needsRefresh = false
        binding.progress.isVisible = true
        // Records this question as the last one shown in the session.
        viewModel.session.lastQuestionId = question.questionId
        // Removes the previous page and its interface before a new bridge replaces the old one.
        clearWebView()
        // The parent fragment is passed, so dialogs opened from the page attach to the parent's
        // childFragmentManager; requireParentFragment throws if this fragment is not nested. The
        // language is captured once, and a language change triggers prepare(true) through the
        // combined flow.
        bridge =
                QuestionBridge(
                        requireParentFragment(),
                        test,
                        viewModel.session.state,
                        state,
                        question,
                        viewModel.languageFlow.value,
                )
        // First display moves NOT_SEEN to SEEN and announces it at once.
        if (state.state == QuestionState.NOT_SEEN) {
            state.state = QuestionState.SEEN
            bridge?.notifyStateChanged(false)
        }
        clearWebView()
        webView =
                TemplateWebView.Factory.create(requireActivity().applicationContext).apply {
                    val dark = ThemeUtils.isDarkTheme(requireActivity())
                    template.stylesheets.add("file:///android_asset/css/question.css")
                    template.scripts.add("file:///android_asset/tests/test.js")
                    template.dark = dark
                    template.backgroundColor =
                            if (dark)
                                    // Dark mode uses the theme's colorSurface, falling back to
                                    // #121212 when the attribute is not resolved.
                                    requireActivity()
                                            .resolveAttributeOr(
                                                    R.attr.colorSurface,
                                                    Color.parseColor("#121212")
                                            )
                            else Color.parseColor("#f1f1f1")
                    // A transparent view lets the template's own background colour show.
                    setBackgroundColor(0)
                    if (dark) template.textColor = Color.WHITE
                }
        // The interface is attached before the template loads, so the page script can call Android
        // during load.
        webView!!.addJavascriptInterface(bridge!!, "Android")
        viewLifecycleOwner.lifecycleScope.launch {
            // Writes the question's index in its section into the question's own userState copy.
            question.userState = question.userState.copy(position = position)
            val htmlBuilder =
                    QuestionHTMLBuilder(
                            question,
                            viewModel.languageFlow.value,
                    )
                            .apply {
                                showAddIcon = false
                                showSubmitButton = false
                                showAnswer = false
                            }
            webView?.template?.body = htmlBuilder.build()
            // Loads only while the coroutine is still active, so a destroyed view lifecycle skips
            // the load.
            if (isActive) {
                webView?.loadTemplate()
                binding.progress.isGone = true
            }
        }
        // Index 0 places the WebView beneath the container's other children, and -1 is
        // MATCH_PARENT in both directions.
        binding.container.addView(webView, 0, ViewGroup.LayoutParams(-1, -1))
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val localBinding = QuestionBinding.inflate(inflater, container)
        val errorColor = ComposeColor(ContextCompat.getColor(requireContext(), R.color.md_red_500))
        // The background is the same red at 12% alpha, behind full-strength red text.
        localBinding.errorTextView.setBackgroundColor(errorColor.copy(alpha = 0.12f).toArgb())
        localBinding.errorTextView.setTextColor(errorColor.toArgb())
        binding = localBinding
        return localBinding.root
    }

    override fun onDestroyView() {
        // Runs before super and before binding is cleared, because clearWebView reaches the
        // container through binding.
        clearWebView()
        webView = null
        bridge = null
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // With needsRefresh false, prepare keeps a page that is already loaded and only refreshes
        // state and the error message.
        prepare(needsRefresh)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.collectWhenStarted {
            // Fires on a change to either the test or the language; a fragment that is not resumed
            // only records the pending refresh.
            combine(viewModel.questionPositionFlow, viewModel.languageFlow, ::Pair).collectLatestIn(this) {
                if (it.first.isSuccess()) {
                    if (isResumed) prepare(true) else needsRefresh = true
                }
            }
            viewModel.elapsedTimeFlow.collectLatestIn(this) {
                // Time is only counted once the page has loaded
                if (isAdded && isResumed && this@QuestionFragment::state.isInitialized && !requireActivity().isFinishing && viewModel.questionPositionFlow.value.isSuccess()) {
                    val bridge = bridge
                    if (bridge?.loaded == true) {
                        state.timeSpent += 1000
                        // The event is posted through the WebView's queue, and bridge is read
                        // again when the block runs in case prepare replaced it.
                        webView?.post {
                            this@QuestionFragment.bridge?.notifyStateChanged(false)
                        }
                    }
                }
            }
        }
    }
}
