/*
 * Reloads the saved test session and the question group list, and publishes each to the home view
 * model. run reads the session on the IO dispatcher and stores it in startTestEvent. It then reads
 * the list the same way and stores it in data, so the two loads run one after the other. run must
 * be called from a coroutine.
 */
package com.tellefen.app.common

import storage.sharedPreferences
import com.google.gson.reflect.TypeToken
import com.tellefen.android.pastyearquestion.EGPastQuestion
import com.tellefen.android.pastyearquestion.models.PastYearQuestionGroup
import com.tellefen.android.pastyearquestion.models.PastYearQuestionSession
import app.core.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import store.BookmarkHelper

class RecheckForTestCoroutine(private val viewModel: HomeFragment.ViewModel) {

    suspend fun run() {
        // 🔥 डेटा लोड करो
        val sessionModel = viewModel
        val session = withContext(Dispatchers.IO) {
            LoadSavedPaperTask().load()
        }
        // withContext returns to the caller's dispatcher, so these value writes run there and not
        // on IO.
        sessionModel.startTestEvent.value = session
        val listModel = sessionModel
        val list = withContext(Dispatchers.IO) {
            LoadTestListTask().load()
        }
        listModel.data.value = list
    }

    // ✅ saved paper load
    inner class LoadSavedPaperTask {
        fun load(): PastYearQuestionSession? {
            val preferences = sharedPreferences("pq-mng-v1")
            // The session is JSON stored under the same preference key that ClearSavedQuestions
            // nulls; a missing key gives a null session.
            val session: PastYearQuestionSession? = preferences.getString("ls", null)
                ?.let { AppConfig.gson.fromJson(it, object : TypeToken<PastYearQuestionSession>() {}.type) }

            if (session != null) {
                // A strict session schedules submission of the last test as soon as it is loaded.
                if (session.isStrict) {
                    EGPastQuestion.scheduleSubmitLastTest()
                }
            }

            return session
        }
    }

    inner class LoadTestListTask {
        fun load(): List<PastYearQuestionGroup> {
            return BookmarkHelper.questions()
        }
    }
}
