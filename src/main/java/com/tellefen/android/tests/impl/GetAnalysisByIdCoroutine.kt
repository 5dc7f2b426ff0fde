package com.tellefen.android.tests.impl

import com.tellefen.android.tests.models.TestAttempt
import kotlinx.coroutines.CoroutineScope
import repository.TestRepository

/**
 * Fetches one analysis of a test attempt by its id: the test with its sections and the state of
 * each question as the server scored it.
 */
class GetAnalysisByIdCoroutine(private val id: String) : suspend (CoroutineScope) -> TestAttempt {
    override suspend fun invoke(scope: CoroutineScope): TestAttempt {
        val response = TestRepository.api.getAnalysisById(id)
        if (response.code != 0) throw response.error()
        return response.data!!
    }
}
