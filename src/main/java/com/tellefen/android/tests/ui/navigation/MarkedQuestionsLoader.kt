/*
 * Gathers a test attempt's marked questions on Dispatchers.Default and stores them in a Compose
 * state.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.runtime.MutableState
import com.tellefen.android.tests.models.TestAttempt
import com.tellefen.android.tests.models.TestQuestion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadMarkedQuestions(test: TestAttempt, markedQuestions: MutableState<List<TestQuestion>>) {
        markedQuestions.value = withContext(Dispatchers.Default) {
            // Collect the questions of every section
            val allQuestions = mutableListOf<TestQuestion>()
            // Section order is kept, so results follow the test's question order.
            test.test.sections.forEach { section ->
                allQuestions.addAll(section.questions)
            }
            
            // Questions missing from the state map are tested with a UserState holding null, not
            // skipped.
            allQuestions.filter { question -> 
                val state = test.state[question.questionId] ?: TestQuestion.UserState(null)
                TestQuestion.isMarked(state)
            }
        }
}
