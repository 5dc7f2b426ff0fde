/*
 * Declares the reads and writes of bookmarked questions: upsert, lookups by group or by group and
 * question, counts, group-wide delete, vararg delete, and paging of one group through
 * BookmarkPagingSource.
 */
package app.database.dao

import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarked
import kotlinx.coroutines.flow.Flow

/**
 * Bookmarked questions kept on the device (table `past_year_question_bookmarked`).
 */
interface QuestionDao {
    /**
     * The parameter is named test but holds a bookmarked question.
     */
    suspend fun upsert(test: PastYearQuestionBookmarked)

    suspend fun getAll(): List<PastYearQuestionBookmarked>

    suspend fun getQuestionIdsByGroup(groupId: String): List<String>

    suspend fun getByGroupIds(groupIds: Array<String>): List<PastYearQuestionBookmarked>

    suspend fun getDistinctGroupIds(): List<String>

    /**
     * Null means no bookmark matches both ids.
     */
    suspend fun findBookmark(groupId: String, questionId: String): PastYearQuestionBookmarked?

    suspend fun deleteByGroup(groupId: String)

    suspend fun upsertAll(vararg test: PastYearQuestionBookmarked)

    /**
     * Returns the offset-keyed paging source, which invalidates itself when its tables change.
     */
    fun observeByGroup(groupId: String): BookmarkPagingSource

    /**
     * The count is declared nullable, so callers must handle null as well as zero.
     */
    suspend fun countByGroupIds(groupIds: Array<String>): Int?

    suspend fun findBookmarkById(groupId: String, questionId: String): PastYearQuestionBookmarked?

    suspend fun countByGroup(groupId: String): Int?

    fun observeCount(): Flow<Int>

    /**
     * The count is declared nullable, so callers must handle null as well as zero.
     */
    suspend fun count(): Int?

    suspend fun deleteBookmarks(vararg bookmarks: PastYearQuestionBookmarked)
}
