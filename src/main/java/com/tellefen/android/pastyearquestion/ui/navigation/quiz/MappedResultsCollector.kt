package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.paging.PagingData
import androidx.paging.insertSeparators
import kotlinx.coroutines.flow.FlowCollector

/**
 * Output is widened to Any so separator items and Quiz items can share one PagingData.
 */
internal class MappedResultsCollector(private val collector:FlowCollector<PagingData<Any>>):FlowCollector<PagingData<Quiz>>{

    override suspend fun emit(value:PagingData<Quiz>){
        // Adds separator items between neighbouring results before passing the page data on
        val mappedFlow = value.insertSeparators<Quiz, Any>{ before, after -> resultsSeparator(before, after) }
        collector.emit(mappedFlow)
    }

}
