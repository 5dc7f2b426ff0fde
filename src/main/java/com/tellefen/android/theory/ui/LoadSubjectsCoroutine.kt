package com.tellefen.android.theory.ui

import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.metadata.EGMetadata
import app.prefs.UserPreferences

suspend fun `LoadSubjectsCoroutine`(viewModel: SubjectsFragment.ViewModel) {
    // Loading is set before the fetch, so observers see it while the request runs.
    viewModel.state.value = UiState.loading()
    try {
      // The last argument is always "notes"; the other three come from UserPreferences.
      val subjects = EGMetadata.fetchSubjects(UserPreferences.examGroup, UserPreferences.exam,
          UserPreferences.language, "notes")
      viewModel.state.value = UiState.success(subjects)
    } catch (e: ServiceException) {
      viewModel.state.value = UiState.error(e)
    }
}
