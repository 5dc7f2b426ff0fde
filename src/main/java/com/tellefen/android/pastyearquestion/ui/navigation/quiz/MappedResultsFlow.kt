/*
 * A cold Flow adapter. Each collect collects the wrapped flow anew, and its pages go through
 * MappedResultsCollector.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.tellefen.android.pastyearquestion.models.SubmittedQuiz

internal class MappedResultsFlow(private val flow: Flow<PagingData<SubmittedQuiz>>):Flow<PagingData<Any>> {

    override suspend fun collect(collector:FlowCollector<PagingData<Any>>) {
        // The wrapped flow is collected once for each collect call on this flow.
        flow.collect(MappedResultsCollector(collector))
    }

}
