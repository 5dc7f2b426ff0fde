/*
 * Builds the per-group navigation summary of a test from the question results held by the parent
 * fragment's TestViewModel. Both view models are scoped to the parent fragment. The nested view
 * model subscribes to EventBus the first time it is attached. It recomputes counts and question
 * tiles on a background coroutine when a question event arrives, when results complete or when the
 * title changes, and posts the list to questionGroups. attach must run before refreshGroups,
 * because testViewModel is lateinit.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cashfree.pg.core.R
import com.tellefen.android.core.extensions.padTwoDigits
import com.tellefen.android.core.extensions.resolveThemeAttribute
import com.tellefen.android.core.models.QuestionState
import com.tellefen.android.core.ui.QuestionStateChangeEvent
import com.tellefen.android.pastyearquestion.models.PastYearQuestionGroup
import com.tellefen.android.pastyearquestion.ui.components.NavigationGroup
import com.google.accompanist.themeadapter.material.MdcTheme
import common.isDeviceOnline
import utils.isSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import org.jsoup.Jsoup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import status.isComplete

class TestNavigationFragment : Fragment() {

    /**
     * requireParentFragment as owner means these instances are shared with the parent and any
     * sibling fragment that scopes the same way.
     */
    val testViewModel by viewModels<TestFragment.TestViewModel>(ownerProducer = { requireParentFragment() })
    val viewModel by viewModels<TestNavigationViewModel>(ownerProducer = { requireParentFragment() })

    val showEmptyState = MutableLiveData(false)

    /**
     * Snapshot taken on first access only, falling back to an empty list when the result or its
     * value is null.
     */
    private val questions by lazy {
        MutableLiveData(
            testViewModel.questionsResult.value?.value as List<PastYearQuestionGroup>? ?: emptyList()
        )
    }

    class TestNavigationViewModel : ViewModel() {

        /**
         * Set once by attach; calling refreshGroups before attach throws
         * UninitializedPropertyAccessException.
         */
        lateinit var testViewModel: TestFragment.TestViewModel
        val questionGroups = MutableLiveData<List<NavigationGroup>>(emptyList())
        /**
         * Holds the latest outer job so the next refresh can cancel it and wait for it before
         * computing.
         */
        var computeJob: Job? = null

        // Binds the test view model once and starts listening for question events
        fun attach(testViewModel: TestFragment.TestViewModel) {
            // Guards against registering twice when the fragment is recreated over the same view
            // model, since EventBus rejects a second registration of the same subscriber.
            if (!::testViewModel.isInitialized) {
                this.testViewModel = testViewModel
                EventBus.getDefault().register(this)
            }
        }

        fun refreshGroups(force: Boolean) {
            // Nothing is computed until the result reports success.
            if (!testViewModel.questionsResult.value.isSuccess()) return
            // Captured before computeJob is replaced so the new coroutine can cancel exactly the
            // earlier one.
            val previousJob = computeJob
            computeJob = viewModelScope.launch(Dispatchers.Default) {
                // Stop any running computation before starting a new one
                previousJob?.cancelAndJoin()
                // A child of the outer job, so cancelling computeJob also cancels this work.
                launch {
                    val groups = (testViewModel.questionsResult.value?.value as List<PastYearQuestionGroup>?)
                        ?: emptyList()

                    val groupData = mutableListOf<NavigationGroup>()

                    // Reuses the NavigationGroup already at the same index, so flags such as
                    // isExpanded survive a refresh; a newly created group is expanded only at
                    // index 0.
                    groups.forEachIndexed { index, group ->
                        val data = questionGroups.value?.getOrNull(index) ?: NavigationGroup(group.title).apply {
                            isExpanded.value = index == 0
                        }

                        // Each state count is formatted with padTwoDigits before it is stored.
                        data.correct.value = group.questions.count {
                            it.userState.state == QuestionState.ANSWERED && it.userState.isRight
                        }.padTwoDigits()

                        data.wrong.value = group.questions.count {
                            it.userState.state == QuestionState.ANSWERED && !it.userState.isRight
                        }.padTwoDigits()

                        data.none.value =
                            group.questions.count { it.userState.state == QuestionState.NOT_SEEN }
                                .padTwoDigits()

                        data.attempted.value =
                            group.questions.count { it.userState.state == QuestionState.ATTEMPTED }
                                .padTwoDigits()

                        data.attemptedMarked.value =
                            group.questions.count { it.userState.state == QuestionState.ATTEMPTED_MARKED }
                                .padTwoDigits()

                        data.marked.value =
                            group.questions.count { it.userState.state == QuestionState.MARKED }
                                .padTwoDigits()

                        data.seen.value =
                            group.questions.count { it.userState.state == QuestionState.SEEN }
                                .padTwoDigits()

                        // Tiles are built only on the first pass; later passes update them in
                        // place.
                        if (data.questions.value.isEmpty()) {
                            data.questions.value = group.questions.map { question ->
                                NavigationGroup.Question(
                                    (question.userState.position + 1).toString(), q = question
                                ).also {
                                    it.state.value = question.userState.state
                                    it.isRight.value = question.userState.isRight

                                    // The title value is used as the language key, defaulting to
                                    // "en".
                                    val lang = testViewModel.title.value ?: "en"
                                    val content = question.getQuestionForLanguage(lang).content
                                        ?: ""
                                    // HTML is stripped with Jsoup and cut to at most 120
                                    // characters, so a 300-character text keeps its first 120 and
                                    // a 50-character text stays whole.
                                    it.excerpt.value = Jsoup.parse(content).text().let { s ->
                                        s.substring(0, minOf(120, s.length))
                                    }
                                }
                            }
                        } else {
                            // Tiles are matched to questions by index; a tile with no matching
                            // question is reset to NOT_SEEN and not right, and on a forced pass
                            // its excerpt becomes empty.
                            data.questions.value.forEachIndexed { qIndex, question ->
                                val question2 = group.questions.getOrNull(qIndex)
                                question.state.value =
                                    question2?.userState?.state ?: QuestionState.NOT_SEEN
                                question.isRight.value = question2?.userState?.isRight ?: false
                                // Only forced refreshes rewrite excerpts, which picks up a changed
                                // language.
                                if (force) {
                                    val content = if (question2 != null) {
                                        val lang = testViewModel.title.value ?: "en"
                                        question2.getQuestionForLanguage(lang)?.content ?: ""
                                    } else {
                                        ""
                                    }
                                    question.excerpt.value = Jsoup.parse(content).text().let { s ->
                                        s.substring(0, minOf(120, s.length))
                                    }
                                }
                            }
                        }

                        groupData += data
                    }

                    // postValue is used because this runs on Dispatchers.Default.
                    questionGroups.postValue(groupData)
                }
            }
        }

        /**
         * Delivered on the main thread in posting order; an unforced refresh keeps the existing
         * excerpts.
         */
        @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
        fun onQuestionEvent(event: QuestionStateChangeEvent) {
            refreshGroups(false)
        }

        override fun onCleared() {
            // Pairs with the registration in attach so the bus drops this view model once it is
            // cleared.
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attaches before the view is created, so the refreshes triggered from onViewCreated find
        // testViewModel set.
        viewModel.attach(testViewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // The non-null assertion throws if the colorSurface attribute does not resolve.
        setBackgroundColor(requireContext().resolveThemeAttribute(R.attr.colorSurface)!!)
        // Ties the composition to the fragment's view lifecycle rather than the fragment itself.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            MdcTheme {
                TestNavigationScreenLambda(this@TestNavigationFragment)()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        testViewModel.questionsResult.observe(viewLifecycleOwner) {
            // Shown only when loading is complete and the device is online.
            showEmptyState.value =
                it.state.isComplete() && requireContext().isDeviceOnline()
        }
        // Merges completed results and every title change into one stream, and each emission
        // forces a full refresh; refreshGroups still returns early unless the result is a success.
        MediatorLiveData<Any>().apply {
            addSource(testViewModel.questionsResult) { onComplete ->
                if (onComplete.state.isComplete()) postValue(onComplete)
            }
            addSource(testViewModel.title) {
                postValue(it)
            }
        }.observe(viewLifecycleOwner) {
            viewModel.refreshGroups(force = true)
        }
    }
}
