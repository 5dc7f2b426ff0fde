package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedResultsFlow(private val flow: Flow<PagingData<Quiz>>):Flow<PagingData<Any>> {

    override suspend fun collect(collector:FlowCollector<PagingData<Any>>) {
        // Each collection wraps the downstream collector, so every emitted page gets separators.
        flow.collect(MappedResultsCollector(collector))
    }

}
