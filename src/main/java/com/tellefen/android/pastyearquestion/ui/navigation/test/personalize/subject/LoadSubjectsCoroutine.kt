/*
 * Fetches subjects from EGMetadata using the stored currency, exam group and exam under the fixed
 * source id "pq". It publishes them through loadState: loading first, then success with the list,
 * or error if a ServiceException is thrown.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

import app.prefs.UserPreferences
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.metadata.EGMetadata

suspend fun MultipleSubjectsFragment.ViewModel.loadSubjects() {
    loadState.value = UiState.loading()
    try {
        val currency = UserPreferences.getCurrency()
        val eGExamGroup = UserPreferences.getExamGroup()
        val eGExam = UserPreferences.getExam()
        val sourceId = "pq"
        val list =
            EGMetadata.getSubjects(currency, eGExamGroup, eGExam, sourceId)
        loadState.value = UiState.success(list)
    } catch (serviceException: ServiceException) {
        loadState.value = UiState.error(serviceException)
    }
}
