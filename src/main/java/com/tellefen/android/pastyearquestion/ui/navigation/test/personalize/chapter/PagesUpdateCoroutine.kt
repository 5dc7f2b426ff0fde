/*
 * Recomputes the page ranges on Dispatchers.Default and writes them into the pages state. The
 * nested builder reads the question total and the per-page limit, then returns 1-based inclusive
 * ranges, or a single (0, 0) pair when no split applies.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlin.math.min

class PagesUpdateCoroutine (
    private val maxQuestions: MutableState<Long>,
    private val pages: MutableState<List<Pair<Long, Long>>>,
    private val totalQuestions: State<Long>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        pages.value = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Default) {
            PageRangeBuilder(maxQuestions=maxQuestions, totalQuestions=totalQuestions).build()
        }

    }

    // Splits the total question count into consecutive ranges of at most maxQuestions each;
    // yields a single (0, 0) range when no split applies.
    class PageRangeBuilder (
        private val maxQuestions: State<Long>,
        private val totalQuestions: State<Long>
    ) {
        fun build(): List<Pair<Long, Long>> {

            val total = totalQuestions.value
            val max = maxQuestions.value

            // A limit under 1, or one covering the whole total, gives one pair; e.g. limit 20 with
            // total 20 yields (0, 0).
            if (max < 1 || max >= total) return listOf(Pair(0L, 0L))

            val result = mutableListOf<Pair<Long, Long>>()
            var remainingQuestions = totalQuestions.value
            var currentPage = 0

            // E.g. total 12, limit 5: the loop adds (1, 5) and (6, 10), leaving 2 remaining.
            while (remainingQuestions > maxQuestions.value) {
                val start = (maxQuestions.value * currentPage) + 1
                val end = (maxQuestions.value * ++currentPage)
                result.add(Pair(start, end))
                remainingQuestions -= maxQuestions.value
            }

            // The leftover becomes the last page; with those numbers it is (11, 12), since min(12,
            // 15) is 12.
            if (remainingQuestions > 0) {
                val start = (totalQuestions.value - remainingQuestions) + 1
                val end = min(totalQuestions.value, maxQuestions.value * (currentPage + 1))
                result.add(Pair(start, end))
            }

            return result

        }
    }

}
