package com.tellefen.android.tests.ui.navigation.test

import androidx.compose.runtime.l1_2
import androidx.lifecycle.w0_2
import com.tellefen.android.core.models.QuestionState
import com.tellefen.android.tests.models.TestQuestion
import com.tellefen.android.tests.ui.viewmodels.TestViewModel
import kotlinx.coroutines.e1_2
import kotlinx.coroutines.f0_2
import kotlinx.coroutines.p0_2
import org.greenrobot.eventbus.ThreadMode

class NavigationViewModel : w0_2() {
    /**
     * The list starts empty, so the panel shows no groups until a computation replaces it.
     */
    val groups = cf.s_2.A0(emptyList<QuestionGroup>())

    var testViewModel: TestViewModel? = null

    var loadJob: e1_2? = null

    public override fun g() {
        // mh.c_2.b().k is given this instance. onQuestionEvent is the only subscriber method
        // declared here.
        mh.c_2.b().k(this)
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread after the posting call returns. Each event
     * launches a new ComputeJobCoroutine with false, and loadJob is not updated here.
     */
    @mh.i_2(threadMode = ThreadMode.MAIN_ORDERED)
    fun onQuestionEvent(event: QuestionFragment.QuestionStateChangeEvent) {
        f0_2.p(yd.b_2.A(this), p0_2.a, null, ComputeJobCoroutine(this, false, null), 2)
    }

    /**
     * All counters are strings that start at "0". Each field is its own state holder, so updating
     * one does not replace the group.
     */
    class QuestionGroup(
        val title: String,
        val seen: l1_2<String> = cf.s_2.A0("0"),
        val marked: l1_2<String> = cf.s_2.A0("0"),
        val attempted: l1_2<String> = cf.s_2.A0("0"),
        val attemptedMarked: l1_2<String> = cf.s_2.A0("0"),
        val none: l1_2<String> = cf.s_2.A0("0"),
        val questions: l1_2<List<QuestionItem>> = cf.s_2.A0(emptyList()),
        val isExpanded: l1_2<Boolean> = cf.s_2.A0(false)
    ) {

        /**
         * Equality compares all eight fields, isExpanded included. hashCode uses the same fields
         * in the same order, so equal groups hash alike.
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

        /**
         * position is a String and is kept apart from question.position, which OpenQuestionAction
         * sends.
         */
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

            override fun hashCode(): Int {
                var result = position.hashCode()
                // excerpt may be null. Kotlin's nullable hashCode returns 0 for it instead of
                // throwing.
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
