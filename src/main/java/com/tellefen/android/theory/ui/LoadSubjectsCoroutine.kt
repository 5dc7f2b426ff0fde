/*
 * Fetches subjects using the currency, exam group and exam from UserPreferences, publishing
 * loading, then success or error, to the view model's ui state.
 */
package com.tellefen.android.theory.ui

import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.metadata.EGMetadata
import app.prefs.UserPreferences

suspend fun `LoadSubjectsCoroutine`(viewModel: SubjectsFragment.SubjectsViewModel) {
    viewModel._uiState.value = UiState.loading()
    try {
      val subjects = EGMetadata.getSubjects(UserPreferences.getCurrency(), UserPreferences.getExamGroup(),
          UserPreferences.getExam(), "notes")
      viewModel._uiState.value = UiState.success(subjects)
    } catch (e: ServiceException) {
      // Other exception types propagate, leaving loading set.
      viewModel._uiState.value = UiState.error(e)
    }
}
