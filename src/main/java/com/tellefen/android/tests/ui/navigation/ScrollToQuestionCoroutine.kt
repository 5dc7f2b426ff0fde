/*
 * Finds the flat pager position of a question across all sections on a background dispatcher, then
 * reports that page to the fragment and moves its view pager there.
 */
package com.tellefen.android.tests.ui.navigation

import com.tellefen.android.tests.models.TestWithSections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun scrollToQuestion(fragment: TestFragment, test: TestWithSections, qid: String) {
    // Returns without scrolling when the fragment has no view binding.
    val pager = fragment.binding?.viewPager ?: return
    val index = withContext(Dispatchers.Default) {
        // Position across all sections; the total count when the question is not found
        var position = 0
        for (section in test.sections) {
            for (question in section.questions) {
                if (question.questionId == qid) {
                    return@withContext position
                }
                position++
            }
        }
        position
    }
    // For sections of 3 and 2 questions, the second question of section two maps to index 4.
    fragment.handlePageSelected(index)
    pager.setCurrentItem(index)
}
