/*
 * Declares the reads and inserts of practice sessions: counts as a single value or a Flow, the
 * full list, a lookup by id, and single or vararg insert.
 */
package app.database.dao

import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionPracticeSession
import kotlinx.coroutines.flow.Flow

/**
 * Practice sessions kept on the device (table `past_year_question_practice_sessions`).
 */
interface PracticeSessionDao {
    suspend fun countSessions(): Int?

    fun observeSessionCount(): Flow<Int>

    suspend fun getAllSessionStates(): List<PastYearQuestionPracticeSession>

    /**
     * Null means no session has this id.
     */
    suspend fun getSessionById(id: String): PastYearQuestionPracticeSession?

    suspend fun insertSession(session: PastYearQuestionPracticeSession)

    /**
     * Backed by InsertSessionsCallable, which writes the whole batch in one transaction.
     */
    suspend fun insertSessions(vararg sessions: PastYearQuestionPracticeSession)
}
