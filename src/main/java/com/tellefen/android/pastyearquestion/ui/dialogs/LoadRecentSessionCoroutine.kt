/*
 * Loads a practice session by id into the dialog's view model as a UiState that moves from loading
 * to success or error. Before the fetch, it first submits any session left in preferences. Results
 * are set only while the coroutine is active, so a load cancelled by loadRecentSessionInto leaves
 * the state unchanged.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionPracticeSession
import com.tellefen.android.pastyearquestion.impl.PracticeSessionImpl
import com.google.gson.reflect.TypeToken
import app.core.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import storage.PreferenceStore

internal suspend fun CoroutineScope.loadRecentSessionState(
    viewModel: PracticeResumeOrStartOverDialog.ViewModel,
    id: String
) {
    viewModel.resultState.setValue(UiState.loading())
    try {
        val prefs = PreferenceStore.getPreferences("pq-mng-v1")
        val recent = prefs.getString("lps", null)?.let {
            AppConfig.gson.fromJson<PastYearQuestionPracticeSession>(it, object : TypeToken<PastYearQuestionPracticeSession>() {}.type)
        }
        // Submit a session left pending in preferences, then clear it
        if (recent != null) {
            PracticeSessionImpl.submit(recent)
            val editor = PreferenceStore.getPreferences("pq-mng-v1").edit()
            editor.putString("lps", null)
            editor.apply()
        }
        val session = PracticeSessionImpl.getById(id)
        if (isActive) {
            viewModel.resultState.setValue(UiState.success(session))
        }
    } catch (t: ServiceException) {
        if (isActive) {
            viewModel.resultState.setValue(UiState.error(t))
        }
    }
}
