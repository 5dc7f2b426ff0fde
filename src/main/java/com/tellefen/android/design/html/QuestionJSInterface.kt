/*
 * Bridges a question page shown in a WebView to the Kotlin question model. The page's JavaScript
 * can read the question, its options and the user's state, and can send back selections, typed
 * input, mark toggles and answer checks. Each change writes question.userState, either directly or
 * through updateAnswerState, and then calls refreshView, which posts a QuestionStateChangeEvent on
 * the EventBus and asks the page to re-render. JavaScript calls arrive off the main thread, so
 * WebView calls are posted to the main-looper handler or made inside the view lifecycle coroutine
 * scope. The preview flag makes the question count as answered and makes selectOption do nothing.
 */
package com.tellefen.android.design.html

import analytics.AnalyticsProvider
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.tellefen.android.core.extensions.formatMillisHms
import com.tellefen.android.core.models.QuestionState
import com.tellefen.android.core.models.QuestionType
import com.tellefen.android.core.ui.QuestionStateChangeEvent
import com.tellefen.android.design.views.TemplateWebView
import com.neetcare.neetquestion.R
import extensions.toJson
import java.util.Locale
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import app.testanalysis.Question
import app.testanalysis.Question.SingleLanguageQuestion
import app.testanalysis.Question.UserPracticeState

/**
 * The question getter is annotated for JavaScript, so the page can read the object directly, and
 * lang picks which language variant getLangQuestion returns.
 */
class QuestionJSInterface(
    fragment: Fragment,
    webView: TemplateWebView,
    @get:JavascriptInterface
    val question: Question,
    private val lang: String = "en",
    private val extras: Map<String, UserPracticeState>? = null,
    private val htmlBuilder: QuestionHTMLBuilder,
    private val onReport: (Question) -> Unit = {},
    private val onAdd: (Question) -> Unit = {},
) :
    ToastBridge(fragment) {

    private val webView: WebView = webView

    // When true, isAnswered reports true, selectOption ignores taps and checkAnswer only signals
    // completion to the page.
    var preview: Boolean = false

    // Stops checkAnswer from starting a second check while one is running; the page can also read
    // and write it through the annotated accessors.
    @get:JavascriptInterface
    @set:JavascriptInterface
    var isCheckingAnswer = false

    @JavascriptInterface
    fun onLoaded() {
        loaded = true
    }

    @JavascriptInterface
    fun reportQuestion() {
        onReport(question)
    }

    @JavascriptInterface
    fun addQuestion() {
        onAdd(question)
    }

    @JavascriptInterface
    fun getCorrectOptions(): String {
        return getLangQuestion().correctOptions.toJson()
    }

    // Maps each selected index to the option identifier in the current language and skips options
    // that have none; for example, selected indices [0, 2] over options A, B, C give the JSON list
    // ["A", "C"].
    @JavascriptInterface
    fun getSelectedOptions(): String {
        val options: MutableList<String> = arrayListOf()
        for (selectedIndex in question.userState.selectedIndex) {
            val option = getLangQuestion().options?.get(selectedIndex)
            val opt = option?.identifier
            if (opt != null) {
                options.add(opt)
            }
        }
        return options.toJson()
    }

    // Trims the stored answer, removes spaces and upper-cases it with Locale.US, so casing does
    // not depend on the device locale; " 12 a " becomes "12A", and a missing answer gives an empty
    // string.
    @JavascriptInterface
    fun getInputAnswer(): String {
        return getLangQuestion().answer?.trim { it <= ' ' }?.replace(" ", "")?.uppercase(Locale.US) ?: ""
    }

    @JavascriptInterface
    fun checkAnswer() {
        if (isCheckingAnswer) {
            return
        } else if (isAnswered()) {
            handler.post {
                @Suppress("DEPRECATION") webView.evaluateJavascript(
                    "checkAnswerCompleted();", null
                )
            }
            return
        } else {
            AnalyticsProvider.get()
                .logEvent("question_check_answer", bundleOf("questionId" to question.questionId))

            // Set before launching so repeated calls return at the top; it is cleared after the
            // try and catch, whether the check succeeded or threw.
            isCheckingAnswer = true
            // lifecycleScope runs the block on the main thread and cancels it with the fragment's
            // view, so the WebView calls below can be made directly, and the isActive checks skip
            // the toast and vibration once the view is gone.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                try {
                    val result = question.checkAnswer()

                    // The result is copied into userState before the state becomes ANSWERED, so
                    // the event posted by refreshView already carries the marks.
                    this@QuestionJSInterface.question.userState.isRight = result.isRight
                    this@QuestionJSInterface.question.userState.marks = result.marks
                    this@QuestionJSInterface.question.userState.negativeMarks = result.negativeMarks

                    this@QuestionJSInterface.question.userState.state = QuestionState.ANSWERED

                         refreshView(false)

                    if (isActive) {
                        webView.evaluateJavascript("checkAnswerCompleted();", null)
                       showToast(if (result.isRight) "You are correct" else "You are wrong")
                        vibrate()
                    }
                } catch (e: Throwable) {
                    // Any failure is shown as a toast, using the exception message or a generic
                    // error string when the exception has none.
                    if (isActive) showToast(
                        e.message ?: fragment.getString(R.string.http_unknown_error_description)
                    )
                }
                isCheckingAnswer = false
            }
        }
    }

    @JavascriptInterface
    fun isSelectable(): Boolean {
        return question.hasOptions
    }

    @JavascriptInterface
    fun selectOption(option_id: String) {
        if (preview) return
        // Uses the last option with a matching identifier; an unknown identifier, or a question
        // with no options, gives -1 and the tap is ignored.
        val index = getLangQuestion().options?.indexOfLast { it.identifier == option_id } ?: -1
        if (index == -1) return

        // Tapping a selected option deselects it; otherwise types other than MCQM clear first, so
        // with [1] selected, tapping 3 gives [3], while MCQM gives [1, 3].
        if (question.userState.selectedIndex.indexOf(index) >= 0) {
            question.userState.selectedIndex.remove(index)
        } else {
            if (question.type != QuestionType.MCQM) question.userState.selectedIndex.clear()
            question.userState.selectedIndex.add(index)
        }
        updateAnswerState(question.userState.selectedIndex.isNotEmpty())
        refreshView(changeRight = false)
    }

    @JavascriptInterface
    fun getLangQuestion(): SingleLanguageQuestion {
        return question.getQuestionForLanguage(lang)
    }

    @JavascriptInterface
    fun getAnsContent(): String {
        return htmlBuilder.buildUserAnswer() ?: ""
    }

    @JavascriptInterface
    fun getEnteredValue(): String {
        return question.userState.input ?: ""
    }

    @JavascriptInterface
    fun setEnteredValue(value: String) {
        question.userState.input = value
        // Counts as answered only if characters remain after removing spaces, so "   " is
        // unanswered and moves the state back to SEEN or MARKED.
        updateAnswerState(question.userState.input?.replace(" ", "")?.trim { it <= ' ' }?.isNotEmpty() ?: false)
        refreshView(changeRight = false)
    }

    @JavascriptInterface
    fun getTimeSpendString(): String {
        return question.userState.timeSpent.formatMillisHms()

    }

    @JavascriptInterface
    fun getTimeSpend(): Long {
        return question.userState.timeSpent
    }

    @JavascriptInterface
    fun setRight(value: Boolean) {
        question.userState.isRight = value
    }

    @JavascriptInterface
    fun isRight() = question.userState.isRight

    @JavascriptInterface
    fun isPreview() = preview

    @JavascriptInterface
    fun isCorrectAnswer(): Boolean {
        return false
    }

    @JavascriptInterface
    fun isAnswered() = preview || question.userState.state == QuestionState.ANSWERED

    @JavascriptInterface
    fun getType(): String {
        return question.type.value
    }

    @JavascriptInterface
    fun isNumerical(): Boolean {
        return question.isInteger
    }

    @JavascriptInterface
    fun getMarksAllotted() = question.effectiveMarks.toString()

    @JavascriptInterface
    fun getNegativeMarksAllotted() = question.effectiveNegMarks.toString()

    @JavascriptInterface
    fun onImageClick(data: String, meta: Map<String, String>) {

    }

    @JavascriptInterface
    fun questionJSON(): String {
        return question.toJson()
    }

    @JavascriptInterface
    fun isAttempted(): Boolean {
        return question.isAttempted
    }

    @JavascriptInterface
    fun isMarked(): Boolean {
        return question.userState.state == QuestionState.MARKED || question.userState.state == QuestionState.ATTEMPTED_MARKED
    }

    @JavascriptInterface
    fun toggleMarked() {
        // isMarked is read before the state changes, so the toast describes the toggle now being
        // made.
        if (!isMarked()) AnalyticsProvider.get()
            .logEvent("question_marked", bundleOf("questionId" to question.questionId))
        showToast(if (isMarked()) "Removed from Marked" else "Marked for Review")

        // Unmarking keeps the attempted part (ATTEMPTED_MARKED becomes ATTEMPTED, anything else
        // SEEN); marking turns ATTEMPTED into ATTEMPTED_MARKED and any other state into MARKED.
        if (isMarked()) {
            question.userState.state =
                if (question.userState.state == QuestionState.ATTEMPTED_MARKED) QuestionState.ATTEMPTED else QuestionState.SEEN
        } else {
            question.userState.state =
                if (question.userState.state == QuestionState.ATTEMPTED) QuestionState.ATTEMPTED_MARKED else QuestionState.MARKED
        }
        refreshView(changeRight = false)
    }

    @JavascriptInterface
    fun vibrate() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext())
        // Vibration is opt-in through the test_vibration_enabled preference, which is false when
        // unset.
        val enabled = preferences.getBoolean("test_vibration_enabled", false)
        val vibrator = fragment.requireActivity()
            .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        if (enabled) {
            // API 26 and above take a VibrationEffect, and older versions use the deprecated
            // millisecond overload; both vibrate for 500 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                @Suppress("DEPRECATION")
                vibrator.vibrate(500)
            }
        }
    }

    // Sets attempted or unattempted while keeping the marked flag: with an answer, MARKED and
    // ATTEMPTED_MARKED become ATTEMPTED_MARKED and any other state ATTEMPTED; without one, they
    // become MARKED or SEEN.
    private fun updateAnswerState(answered: Boolean) {
        if (answered) {
            when (question.userState.state) {
                QuestionState.MARKED, QuestionState.ATTEMPTED_MARKED -> {
                    question.userState.state = QuestionState.ATTEMPTED_MARKED
                }

                else -> {
                    question.userState.state = QuestionState.ATTEMPTED
                }
            }

        } else {
            when (question.userState.state) {
                QuestionState.MARKED, QuestionState.ATTEMPTED_MARKED -> {
                    question.userState.state = QuestionState.MARKED
                }

                else -> {
                    question.userState.state = QuestionState.SEEN
                }
            }
        }
    }

    // Main-thread handler, since JavaScript interface calls arrive on a background thread
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun refreshView(changeRight: Boolean) {
        // Each state change ends here, so the question maps recount their groups from it.
        EventBus.getDefault().post(QuestionStateChangeEvent(question))
        // evaluateJavascript must run on the UI thread, so the re-render script is posted to the
        // main-looper handler.
        handler.post {
            try {
                webView.evaluateJavascript(
                    "$('#app').html($('#question-view').renderView($('#main').initVue().rerender()));",
                    null
                )
            } catch (e: Throwable) {
            }
        }
    }

    // Set to true by onLoaded when the page reports it has finished loading.
    var loaded = false
}
