/*
 * Keeps the navigation screen's question groups as Compose state and recomputes them off the main
 * thread. Both loadAdjacentPositions and the EventBus handler onQuestionEvent launch computeJob in
 * viewModelScope on Dispatchers.Default, passing the launched scope and a force flag that only the
 * explicit call can set. Each QuestionGroup carries string counters per question state, its
 * QuestionItem list and an expanded flag, all held in MutableState so that reads in composition
 * recompose on change. onCleared unregisters this instance from the default EventBus.
 */
package com.tellefen.android.tests.ui.navigation.test

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tellefen.android.core.models.QuestionState
import com.tellefen.android.tests.models.TestQuestion
import com.tellefen.android.tests.ui.viewmodels.TestViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NavigationViewModel : ViewModel() {
    /**
     * Starts empty; composables reading groups.value recompose whenever a new list is assigned.
     */
    val groups = mutableStateOf(emptyList<QuestionGroup>())

    var testViewModel: TestViewModel? = null

    var loadJob: Job? = null

    public override fun onCleared() {
        // EventBus.getDefault().unregister is given this instance. onQuestionEvent is the only subscriber method
        // declared here.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Every call starts a separate coroutine, and viewModelScope cancels them when the ViewModel
     * is cleared.
     */
    fun loadAdjacentPositions(force: Boolean) {
        viewModelScope.launch(Dispatchers.Default) { computeJob(this, force) }
    }

    /**
     * MAIN_ORDERED delivers the event on the main thread after the posting call returns; the
     * computation then moves to Dispatchers.Default with force set to false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onQuestionEvent(event: QuestionFragment.QuestionStateChangeEvent) {
        viewModelScope.launch(Dispatchers.Default) { computeJob(this, false) }
    }

    /**
     * The five counters hold text, defaulting to "0", and a new group starts collapsed with no
     * questions.
     */
    class QuestionGroup(
        val title: String,
        val seen: MutableState<String> = mutableStateOf("0"),
        val marked: MutableState<String> = mutableStateOf("0"),
        val attempted: MutableState<String> = mutableStateOf("0"),
        val attemptedMarked: MutableState<String> = mutableStateOf("0"),
        val none: MutableState<String> = mutableStateOf("0"),
        val questions: MutableState<List<QuestionItem>> = mutableStateOf(emptyList()),
        val isExpanded: MutableState<Boolean> = mutableStateOf(false)
    ) {

        /**
         * Two groups are equal only when all eight fields match by !=, checked in declaration
         * order.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is QuestionGroup) return false
            if (title != other.title) return false
            if (seen != other.seen) return false
            if (marked != other.marked) return false
            if (attempted != other.attempted) return false
            if (attemptedMarked != other.attemptedMarked) return false
            if (none != other.none) return false
            if (questions != other.questions) return false
            if (isExpanded != other.isExpanded) return false

            return true
        }

        /**
         * Combines the same eight fields with the factor 31, so equal groups hash alike; for
         * example, a title hash h becomes 31*h plus seen's hash after the second step.
         */
        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + seen.hashCode()
            result = 31 * result + marked.hashCode()
            result = 31 * result + attempted.hashCode()
            result = 31 * result + attemptedMarked.hashCode()
            result = 31 * result + none.hashCode()
            result = 31 * result + questions.hashCode()
            result = 31 * result + isExpanded.hashCode()
            return result
        }

        override fun toString(): String {
            return "Group(title=$title, seen=$seen, marked=$marked, attempted=$attempted, " +
                "attemptedMarked=$attemptedMarked, none=$none, questions=$questions, isExpanded=$isExpanded)"
        }

        class QuestionItem(
            val position: String,
            val excerpt: String?,
            val state: QuestionState,
            val question: TestQuestion,
        ) {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is QuestionItem) return false
                if (position != other.position) return false
                if (excerpt != other.excerpt) return false
                if (state != other.state) return false
                if (question != other.question) return false

                return true
            }

            /**
             * A null excerpt contributes 0, since Kotlin's hashCode on a null receiver returns 0.
             */
            override fun hashCode(): Int {
                var result = position.hashCode()
                result = 31 * result + excerpt.hashCode()
                result = 31 * result + state.hashCode()
                result = 31 * result + question.hashCode()
                return result
            }

            override fun toString(): String {
                return "Question(position=$position, excerpt=$excerpt, state=$state, q=$question)"
            }
        }
    }
}
