/*
 * Re-filters one queue entry's questions and then totals the question count, marks and allotted
 * time across the whole queue on a background dispatcher. The totals are posted to the view
 * model's state.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.lifecycle.viewModelScope
import com.tellefen.android.pastyearquestion.models.PastYearQuestion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

suspend fun PersonalizeFragment.PersonalizeViewModel.prepareSection(
    position: Int,
    block: (PastYearQuestion)->Boolean
) {

    // Waits until the earlier load has fully stopped, so two runs never write the queue at once.
    loadJob?.cancelAndJoin()

    loadJob = viewModelScope.launch(Dispatchers.Default) {

        var no = 0
        var marks = 0.0
        var time = 0L


        queue.forEachIndexed { index, item ->

            if(position == index) {

                // Filtering starts from items at the same index, not from the queue entry, so
                // applying a new predicate replaces the earlier filter instead of stacking on it.
                item.questions = items[index].questions.filter(block)
            }

            // Totals cover every queue entry, filtered or not. For example, entries holding 3 and
            // 5 questions give 8.
            no += item.questions.size
            item.questions.forEach {question ->
                marks += question.marks
                time += question.timeAllotted
            }
        }

        // A job cancelled by a newer call posts nothing. postValue is used because this runs off
        // the main thread.
        if(isActive)
            state.postValue(
                PersonalizeFragment.PersonalizeViewModel.State(
                    totalQuestions = no,
                    maxMarks = marks,
                    maxTime = time
                )
            )
    }
}
