/*
 * Shows a Compose navigation panel for a quiz and keeps its per-group question summaries current.
 * The fragment shares the parent fragment's quiz view model, turns `navigationVisible` on only
 * when the quiz state is a success and the device is a tablet, and then starts
 * `OnViewCreatedCollector` for the view lifecycle. The nested view model registers on the default
 * EventBus once. Each question-change event recomputes the groups on a background dispatcher,
 * cancelling any earlier run first. The results are posted to `questionItems`, and group objects
 * from the previous list are reused so they update in place.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tellefen.android.core.extensions.collectWhenStarted
import com.tellefen.android.core.extensions.padTwoDigits
import com.tellefen.android.core.models.QuestionState
import com.tellefen.android.core.ui.QuestionStateChangeEvent
import com.tellefen.android.pastyearquestion.ui.components.NavigationGroup
import com.google.accompanist.themeadapter.material.MdcTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jsoup.Jsoup
import extensions.hasData
import common.isTablet

class NavigationFragment : Fragment() {

    /**
     * Scoped to the parent fragment, so this is the same instance the parent uses, and
     * `requireParentFragment` throws if there is no parent.
     */
    val quizViewModel by viewModels<QuizFragment.QuizViewModel>({requireParentFragment()})
    /**
     * Kept as the `Lazy` itself rather than as a delegate, so callers reach the instance through
     * `.value`.
     */
    val viewModel = viewModels<NavigationViewModel>()
    /**
     * Starts false and is only changed by the state collection in `onViewCreated`.
     */
    val navigationVisible =  MutableLiveData(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only the first call binds, so a recreated fragment that gets back a retained view model
        // keeps the original binding.
        viewModel.value.attachTestViewModel(quizViewModel)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val ctx = requireContext()
        return ComposeView(ctx).apply {
            // Disposes the composition with the view tree's lifecycle, which follows the
            // fragment's view rather than the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MdcTheme {
                    NavigationContent(this@NavigationFragment)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.collectWhenStarted {
            launch {
                // `collectLatest` re-evaluates visibility on each new quiz state, so leaving the
                // success state hides the panel again.
                quizViewModel.state.collectLatest {
                    navigationVisible.value = it.isSuccess() && requireContext().isTablet()
                }
            }
        }

        navigationVisible.observe(viewLifecycleOwner) { shouldCollect ->
            if (shouldCollect) {
                // Runs each time a true value is delivered, and is tied to the view lifecycle so
                // collection stops with the view.
                viewLifecycleOwner.collectWhenStarted { OnViewCreatedCollector() }
            }
        }
    }

    class NavigationViewModel : ViewModel() {
        lateinit var testViewModel: QuizFragment.QuizViewModel
        val questionItems = MutableLiveData<List<NavigationGroup>>(emptyList())
        private var job: Job? = null

        // Binds the quiz view model once and starts listening for question events.
        fun attachTestViewModel(quizViewModel: QuizFragment.QuizViewModel) {
            // The guard prevents a second EventBus registration of the same subscriber, which
            // EventBus rejects with an exception.
            if (!::testViewModel.isInitialized) {
                testViewModel = quizViewModel
                EventBus.getDefault().register(this)
            }
        }

        override fun onCleared() {
            // Pairs with the registration in `attachTestViewModel`, so events stop once the view
            // model is cleared.
            EventBus.getDefault().unregister(this)
        }

        /**
         * Synchronized so that reading the old job and storing the new one happen as one step when
         * calls overlap.
         */
        @Synchronized
        fun computeJob(forced: Boolean) {
            // Nothing is computed until `hasData` accepts the current quiz state, and `job` is
            // left unchanged in that case.
            if (hasData(testViewModel.state.value)) {
                val previous = job
                job = viewModelScope.launch(Dispatchers.Default) {
                    // The join runs under `NonCancellable`, so this job still waits for the
                    // previous one to finish even if it is itself cancelled meanwhile, and the
                    // posts happen in order.
                    withContext(NonCancellable) { previous?.cancelAndJoin() }
                    // Stops here if a newer `computeJob` call cancelled this job during the wait.
                    ensureActive()
                    computeItems(forced)
                }
            }
        }

        private fun computeItems(forced: Boolean) {
            // A missing data or questions list becomes empty, which posts an empty group list.
            val groups = testViewModel.state.value.data?.questions.orEmpty()
            // Each group is matched by index with the last list held in `questionItems`, so
            // existing objects are updated and only new indexes build a fresh `NavigationGroup`.
            questionItems.postValue(groups.mapIndexed { groupIndex, group ->
                questionItems.value?.getOrNull(groupIndex)?.apply {
                    // Correct counts only ANSWERED questions with `isRight` true, and wrong counts
                    // ANSWERED questions with it false, so other states never count toward either.
                    correct.value = group.questions.count { it.userState.state == QuestionState.ANSWERED && it.userState.isRight }.padTwoDigits()
                    wrong.value = group.questions.count { it.userState.state == QuestionState.ANSWERED && !it.userState.isRight }.padTwoDigits()
                    none.value = group.questions.count { it.userState.state == QuestionState.NOT_SEEN }.padTwoDigits()
                    attempted.value = group.questions.count { it.userState.state == QuestionState.ATTEMPTED }.padTwoDigits()
                    attemptedMarked.value = group.questions.count { it.userState.state == QuestionState.ATTEMPTED_MARKED }.padTwoDigits()
                    marked.value = group.questions.count { it.userState.state == QuestionState.MARKED }.padTwoDigits()
                    seen.value = group.questions.count { it.userState.state == QuestionState.SEEN }.padTwoDigits()
                    // The question list is built only once per group, and later runs just refresh
                    // the state of each item.
                    if (questions.value.isEmpty()) {
                        questions.value = group.questions.map {
                            // The label is one-based, so position 0 is shown as "1".
                            NavigationGroup.Question(
                                    "${it.userState.position + 1}",
                                    q = it
                            ).apply {
                                state.value = it.userState.state
                                isRight.value = it.userState.isRight
                                // The question HTML is parsed to plain text and cut to its first
                                // 120 characters, with `title.value` passed as the language
                                // selector.
                                excerpt.value = Jsoup.parse(it.getQuestionForLanguage(testViewModel.title.value).content.orEmpty()).text().take(120)
                            }
                        }
                    } else {
                        questions.value.forEachIndexed { index, item ->
                            item.state.value = group.questions.getOrNull(index)?.userState?.state ?: QuestionState.NOT_SEEN
                            item.isRight.value = group.questions.getOrNull(index)?.userState?.isRight ?: false
                            // Excerpts are parsed again only on forced runs, and events always
                            // pass false.
                            if (forced) {
                                item.excerpt.value = Jsoup.parse(group.questions.getOrNull(index)?.getQuestionForLanguage(testViewModel.title.value)?.content.orEmpty()).text().take(120)
                            }
                        }
                    }
                } ?: NavigationGroup(
                        group.title
                ).apply {
                    correct.value = group.questions.count { it.userState.state == QuestionState.ANSWERED && it.userState.isRight }.padTwoDigits()
                    wrong.value = group.questions.count { it.userState.state == QuestionState.ANSWERED && !it.userState.isRight }.padTwoDigits()
                    none.value = group.questions.count { it.userState.state == QuestionState.NOT_SEEN }.padTwoDigits()
                    attempted.value = group.questions.count { it.userState.state == QuestionState.ATTEMPTED }.padTwoDigits()
                    attemptedMarked.value = group.questions.count { it.userState.state == QuestionState.ATTEMPTED_MARKED }.padTwoDigits()
                    marked.value = group.questions.count { it.userState.state == QuestionState.MARKED }.padTwoDigits()
                    seen.value = group.questions.count { it.userState.state == QuestionState.SEEN }.padTwoDigits()
                    questions.value = group.questions.map {
                        NavigationGroup.Question(
                                "${it.userState.position + 1}",
                                q = it
                        ).apply {
                            state.value = it.userState.state
                            isRight.value = it.userState.isRight
                            excerpt.value = Jsoup.parse(it.getQuestionForLanguage(testViewModel.title.value).content.orEmpty()).text().take(120)
                        }
                    }
                    // Only the first group starts expanded.
                    isExpanded.value = groupIndex == 0
                }
            })
        }

        /**
         * MAIN_ORDERED delivers events on the main thread one after another, and `computeJob` then
         * moves the work to `Dispatchers.Default`.
         */
        @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
        fun onQuestionEvent(event: QuestionStateChangeEvent) {
            computeJob(false)
        }
    }
}
