/*
 * Shows a bookmark group's questions in a swipeable pager, one HTML page per question, and counts
 * time spent on each unanswered question. The outer fragment reads groupId and questionId, starts
 * ViewModel.loadData on the IO dispatcher, and on success installs a PreviewPagerAdapter opened at
 * the requested question. Each SingleQuestionFragment shares the parent's ViewModel, builds HTML
 * for its position and loads it into a fresh TemplateWebView with a JavaScript interface named
 * "Android". While the parent is resumed, its StopWatch posts TestTimeUpdateEvent on EventBus.
 * Each resumed page adds one second per event to its question's timeSpent and pushes the value
 * into the page.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.bookmark

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.extensions.resolveAttributeOr
import com.tellefen.android.core.mixed.StopWatch
import com.tellefen.android.core.ui.TestTimeUpdateEvent
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.design.html.QuestionHTMLBuilder
import com.tellefen.android.design.html.QuestionJSInterface
import com.tellefen.android.design.ThemeUtils
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.design.views.ErrorControllerConfigNoOp
import com.tellefen.android.design.views.TemplateWebView
import com.tellefen.android.design.views.createErrorController
import com.tellefen.android.pastyearquestion.impl.BookmarkGroupImpl
import com.tellefen.android.pastyearquestion.models.PastYearQuestion
import com.tellefen.android.pastyearquestion.ui.dialogs.ChangeLanguageDialog
import androidx.viewpager2.widget.ViewPager2
import com.tellefen.android.pastyearquestion.ui.dialogs.ReportQuestionDialog
import com.neetcare.neetquestion.R
import app.core.AppConfig
import app.binding.ProgressWebBinding
import extensions.setChildrenNoClip
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

internal class BookmarkQuestionsPreviewFragment : Fragment(R.layout.past_year_question_bookmark_questions_preview) {

    /**
     * Scoped to this fragment; the page fragments reach the same instance through
     * requireParentFragment, so they see one question list and one language value.
     */
    val viewModel by viewModels<ViewModel>()
    /**
     * Cleared in onDestroyView, so callbacks that run after the view is gone find null and do
     * nothing.
     */
    private var binding: ProgressWebBinding? = null
    /**
     * Dismissed, with state loss allowed, on every languageState emission, including the current
     * value that LiveData delivers when observation starts.
     */
    var languageDialog: ChangeLanguageDialog? = null

    /**
     * Retry calls loadData, which returns at once if data already loaded or a load is still
     * running.
     */
    private val errorController by createErrorController(
        ErrorController.Config(actionTextResId = R.string.action_retry, actionListener = { viewModel.loadData() })
    )

    /**
     * The time string is ignored; each tick only posts an event, and the page fragments do their
     * own counting.
     */
    private val timeTicker = StopWatch().apply {
        listener = object : StopWatch.TextSink {
            override fun setContent(time: String) {
                EventBus.getDefault().post(TestTimeUpdateEvent(null))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // The ticker runs only between onResume and onPause, so no time accumulates while this
        // screen is paused.
        timeTicker.cancelJob()
    }

    override fun onResume() {
        super.onResume()
        timeTicker.startJob()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ProgressWebBinding(view as ViewGroup, view.findViewById(R.id.progress), view.findViewById<ViewPager2>(R.id.viewPager), 0)
        // Both arguments must be present (the !! throws otherwise) and set before loadData,
        // because the load job reads the lateinit groupId.
        viewModel.groupId = requireArguments().getString("groupId")!!
        viewModel.questionId = requireArguments().getString("questionId")!!
        viewModel.questionsState.observe(viewLifecycleOwner, { uiState ->
            errorController.hide()
            // The progress indicator is visible only while the state is loading.
            binding?.progressIndicator?.isVisible = uiState.isLoading()
            if (uiState.isSuccess()) {
                // A null success value becomes an empty list, giving a pager with no pages.
                val questions = uiState.value as List<PastYearQuestion>? ?: emptyList()
                // allAnswerIds is filled before success is posted, so a size above 1 means the
                // loaded questions offer more than one distinct language id.
                if (AppConfig.isDebug || viewModel.allAnswerIds.size > 1) {
                    menuResId = R.menu.past_year_question_preview_menu
                }
                // The provider is bound to the view lifecycle and only takes part in the menu
                // while it is at least RESUMED.
                requireActivity().addMenuProvider(
                    BookmarkQuestionsMenuProvider(this),
                    viewLifecycleOwner,
                    Lifecycle.State.RESUMED
                )
                (binding?.constraintRoot as? ViewPager2)?.adapter = PreviewPagerAdapter(this, questions)
                (binding?.constraintRoot as? ViewPager2)?.offscreenPageLimit = 2
                // Falls back to the first page when the requested question is not in the list
                val pageIndex = questions.indexOfFirst { it.questionId == viewModel.questionId }.coerceAtLeast(0)
                (binding?.constraintRoot as? ViewPager2)?.setCurrentItem(pageIndex)
            } else if (uiState.isError()) {
                // Every state first hides the error view; only an error state configures it again.
                errorController.configure(ErrorControllerConfigNoOp)
            }
        })
        viewModel.languageState.observe(viewLifecycleOwner, {
            languageDialog?.dismissAllowingStateLoss()
        })
        binding?.constraintRoot?.setChildrenNoClip()
        // Called after the observers are attached. When the ViewModel is reused, its state is
        // already a success, so no second load runs.
        viewModel.loadData()
    }

    /**
     * Stays the empty menu unless a success state in a debug build or with several language ids
     * switches it.
     */
    var menuResId = R.menu.past_year_question_empty_menu

    /**
     * Renders a single question. With FragmentStateAdapter only the current page is resumed, so
     * rendering on resume and counting time both apply only to the visible page.
     */
    class SingleQuestionFragment : Fragment(R.layout.past_year_question_fragment_question) {

        private val viewModel: ViewModel by viewModels(ownerProducer = { requireParentFragment() })
        private var questionWebView: TemplateWebView? = null
        private var binding: ProgressWebBinding? = null
        private var questionJSInterface: QuestionJSInterface? = null
        /**
         * Once set, prepare rebuilds again only if changedLang was raised by a language change.
         */
        private var preparing = false
        private var changedLang = false
        /**
         * Index into the shared question list, taken from the "pos" argument.
         */
        private var position = 0

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            position = arguments?.getInt("pos", DEFAULT_POSITION) ?: DEFAULT_POSITION
        }

        override fun onDestroyView() {
            // The WebView is detached, its "Android" interface removed and the view destroyed
            // before super. Nulling questionJSInterface makes later timer events return early.
            binding?.rootGroup?.removeView(questionWebView)
            questionWebView?.removeJavascriptInterface("Android")
            questionWebView?.destroy()
            questionWebView = null
            questionJSInterface = null
            super.onDestroyView()
        }

        override fun onPause() {
            super.onPause()
            // EventBus registration matches the resumed period, so only a resumed page receives
            // time ticks.
            EventBus.getDefault().unregister(this)
        }

        override fun onResume() {
            super.onResume()
            EventBus.getDefault().register(this)
            prepare()
        }

        /**
         * MAIN_ORDERED delivers on the main thread through a queue, never inline in the poster's
         * call.
         */
        @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
        fun onTimeUpdateEvent(event: TestTimeUpdateEvent) {
            if (!isAdded || !isResumed || requireActivity().isFinishing) return

            val questionJSInterface = this.questionJSInterface ?: return
            // No time is counted until the page reports it has loaded, nor while an answer is
            // being checked.
            if (!questionJSInterface.loaded || questionJSInterface.isCheckingAnswer) return

            // Answered questions stop accumulating time.
            if (!questionJSInterface.isAnswered()) {
                val questions = viewModel.questionsState.value?.value as? List<PastYearQuestion> ?: return
                val question = questions.getOrNull(position) ?: return
                question.userState.apply {
                    // Each event adds 1000, so 5000 becomes 6000 after one tick; the change is
                    // made on the shared list and so persists across page recreation.
                    timeSpent = (timeSpent.toLong() + 1_000L)
                }
                // Posted to the WebView's queue and passed to the page script as a quoted string,
                // with false as the second argument.
                questionWebView?.post {
                    questionWebView?.evaluateJavascript("updateTime(\"${question.userState.timeSpent}\",false)", null)
                }
            }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            binding = ProgressWebBinding.bind(view)
            // LiveData also delivers the current value when observation starts, so changedLang is
            // raised once at start. A non-resumed page rebuilds on its next onResume; a resumed
            // one rebuilds after a 100 ms delay.
            viewModel.languageState.observe(viewLifecycleOwner) {
                if (it != null) {
                    changedLang = true
                    if (isResumed) {
                        binding?.rootGroup?.postDelayed({ prepare() }, 100L)
                    }
                }
            }
        }

        fun prepare() {
            if (activity == null || requireActivity().isFinishing) return
            // For example, after the first render a second onResume returns here, but after a
            // language change it passes and rebuilds.
            if (preparing && !changedLang) return

            preparing = true
            changedLang = false

            val questions = viewModel.questionsState.value?.value as? List<PastYearQuestion> ?: return
            // Indexing throws if position is outside the list; positions come from the adapter
            // built on the same list.
            val question = questions[position]

            binding?.rootGroup?.let { root ->
                if (root.childCount > 0) {
                    // Iterates backwards so removing a child does not shift the indices still to
                    // be visited.
                    for (i in root.childCount - 1 downTo 0) {
                        root.getChildAt(i).run {
                            if (this is TemplateWebView) {
                                removeJavascriptInterface("Android")
                                root.removeView(this)
                                destroy()
                            }
                        }
                    }
                }
            }

            val isDark = ThemeUtils.isDarkTheme(requireActivity())
            val lang = viewModel.languageState.value ?: "en"
            val htmlBuilder = QuestionHTMLBuilder(
                question,
                lang,
            ).apply {
                // Marks are shown only for questions worth more than zero; the add and mark icons
                // are always hidden on this screen.
                showMarks = question.marks > 0
                showAddIcon = false
                showMarkIcon = false
            }

            // Runs in the view lifecycle scope, so destroying the view cancels it; prepareHtml
            // checks for that after building the HTML.
            viewLifecycleOwner.lifecycleScope.launch {
                prepareHtml(htmlBuilder, question, isDark)
            }
        }

        /**
         * Builds the HTML, creates a WebView styled for the theme, attaches the JavaScript bridge,
         * loads the template, then inserts the view at index 0 beneath the layout's other
         * children.
         */
        private suspend fun prepareHtml(builder: QuestionHTMLBuilder, q: PastYearQuestion, isDark: Boolean) {
            val html = builder.build()
            if (!coroutineContext.isActive) return
            // The WebView is created with the application context rather than the activity.
            questionWebView = TemplateWebView.Factory.create(requireActivity().applicationContext).apply {
                template.stylesheets.add("file:///android_asset/css/question.css")
                template.scripts.add("file:///android_asset/js/question.js")
                template.dark = isDark
                // In dark mode the background uses the theme's colorSurface, with a fixed fallback
                // if the attribute is missing.
                template.backgroundColor = if (isDark)
                    requireActivity().resolveAttributeOr(R.attr.colorSurface, Color.parseColor("#121212"))
                else
                    Color.parseColor("#f1f1f1")
                setBackgroundColor(Color.TRANSPARENT)
                if (isDark) template.textColor = Color.WHITE
            }

            // The "Android" name must match the name removed in prepare and onDestroyView.
            questionWebView?.addJavascriptInterface(
                QuestionJSInterface(
                    requireParentFragment(),
                    questionWebView!!,
                    question = q,
                    htmlBuilder = builder,
                    onReport = {
                        ReportQuestionDialog().apply {
                            // The report dialog gets the question id under "id" and is shown in
                            // this page's child fragment manager.
                            arguments = bundleOf("id" to it.questionId)
                        }.show(childFragmentManager, "report_dialog")
                    },
                    lang = viewModel.languageState.value ?: "en"
                ).also {
                    // Kept so the time handler can read loaded, isCheckingAnswer and isAnswered.
                    questionJSInterface = it
                },
                "Android"
            )

            questionWebView?.template?.body = html
            questionWebView?.loadTemplate()
            binding?.rootGroup?.addView(
                questionWebView,
                0,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }

        companion object {
            private const val DEFAULT_POSITION = 0
        }
    }

    /**
     * Each page gets only its position and looks its question up in the shared ViewModel, which
     * holds the same list this adapter counts.
     */
    class PreviewPagerAdapter(
        fragment: BookmarkQuestionsPreviewFragment,
        private val questions: List<PastYearQuestion>
    ) : FragmentStateAdapter(fragment) {

        override fun getItemCount(): Int = questions.size

        override fun createFragment(position: Int): Fragment =
            SingleQuestionFragment().apply {
                arguments = bundleOf("pos" to position)
            }
    }

    class ViewModel : androidx.lifecycle.ViewModel() {

        /**
         * Both must be assigned before use; reading either unset throws. questionId only picks the
         * initial page.
         */
        lateinit var questionId: String
        lateinit var groupId: String

        /**
         * Holds every loaded question's language ids, with duplicates removed and first-seen order
         * kept.
         */
        val allAnswerIds = LinkedHashSet<String>()

        private var loadJob: Job? = null

        /**
         * Starts at "en", which is also the fallback wherever the value is null.
         */
        val languageState = MutableLiveData("en")

        val questionsState =
            MutableLiveData<UiState<List<PastYearQuestion>, ServiceException>>(UiState.loading())

        /**
         * Ignored once loaded or while a load is running; for example, pressing retry during a
         * load does nothing.
         */
        fun loadData() {
            if (questionsState.value?.isSuccess() == true || loadJob?.isActive == true) {
                return
            }

            loadJob = viewModelScope.launch(Dispatchers.IO) {
                // postValue is used because this runs off the main thread.
                questionsState.postValue(UiState.loading())
                allAnswerIds.clear()
                val questions = ArrayList<PastYearQuestion>()
                try {
                    val loaded = BookmarkGroupImpl.getQuestions(
                        groupId,
                        false,
                    )
                    // Each question's userState.position is set to its list index, matching its
                    // pager position.
                    loaded.forEachIndexed { index, question -> question.userState.position = index }
                    questions.addAll(loaded)
                    withContext(Dispatchers.Default) {
                        for (question in questions) {
                            for (answerId in question.getLanguages()) {
                                allAnswerIds.addAll(question.getLanguages())
                            }
                        }
                    }
                    questionsState.postValue(UiState.success(questions))
                } catch (e: ServiceException) {
                    if (AppConfig.isDebug) {
                        e.printStackTrace()
                    }
                    questionsState.postValue(UiState.error(e))
                }
            }
        }
    }
}
