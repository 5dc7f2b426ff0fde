/*
 * Wraps a downstream collector so each page of submitted quizzes is passed on as PagingData<Any>.
 * The wrapping is needed so that non-quiz separator items can sit in the same list.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.paging.PagingData
import androidx.paging.insertSeparators
import kotlinx.coroutines.flow.FlowCollector
import com.tellefen.android.pastyearquestion.models.SubmittedQuiz

internal class MappedResultsCollector(private val collector:FlowCollector<PagingData<Any>>):FlowCollector<PagingData<SubmittedQuiz>>{

    override suspend fun emit(value:PagingData<SubmittedQuiz>){
        // Adds separator items between neighbouring results before passing the page data on
        val mappedFlow = value.insertSeparators<SubmittedQuiz, Any>{ before, after -> ResultsDateSelector.ResultsDateSelector(before, after) }
        // Forwards once per upstream emission, in the caller's coroutine. The separator lambda
        // runs lazily, as the pages are read.
        collector.emit(mappedFlow)
    }

}
