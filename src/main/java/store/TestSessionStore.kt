package store

import app.core.AppConfig
import com.google.gson.reflect.TypeToken
import com.tellefen.android.pastyearquestion.models.PastYearQuestionSession
import storage.sharedPreferences

/**
 * The current test or practice session, kept as JSON under "ls" in the "pq-mng-v1" preferences.
 */
object TestSessionStore {
    fun currentSession(): PastYearQuestionSession? =
        sharedPreferences("pq-mng-v1").getString("ls", null)?.let {
            AppConfig.gson.fromJson(it, SessionTypeToken().type)
        }

    class SessionTypeToken : TypeToken<PastYearQuestionSession>()
}
