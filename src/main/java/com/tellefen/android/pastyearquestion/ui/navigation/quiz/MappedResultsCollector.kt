package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.paging.PagingData
import androidx.paging.insertSeparators
import kotlinx.coroutines.flow.FlowCollector
import com.tellefen.android.pastyearquestion.models.QuizResult2

/**
 * Output is widened to Any so separator items and Quiz items can share one PagingData.
 */
internal class MappedResultsCollector(private val collector:FlowCollector<PagingData<Any>>):FlowCollector<PagingData<QuizResult2>>{

    override suspend fun emit(value:PagingData<QuizResult2>){
        // Adds separator items between neighbouring results before passing the page data on
        val mappedFlow = value.insertSeparators<QuizResult2, Any>{ before, after -> ResultsDateSelector.ResultsDateSelector(before, after) }
        collector.emit(mappedFlow)
    }

}
