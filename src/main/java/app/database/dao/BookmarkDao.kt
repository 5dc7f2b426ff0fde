/*
 * Declares the reads and writes of bookmark groups: one-time counts and lookups by one id or an
 * array of ids, Flows for the group count and for the whole list, vararg insert and delete, and a
 * single update.
 */
package app.database.dao

import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup
import kotlinx.coroutines.flow.Flow

/**
 * Bookmark groups kept on the device (table `past_year_question_bookmark_groups`).
 */
interface BookmarkDao {
    /**
     * The count is declared nullable, so callers must handle null as well as zero.
     */
    suspend fun countGroups(): Int?

    suspend fun countGroupsByIds(ids: Array<String>): Int?

    fun observeGroupCount(): Flow<Int>

    /**
     * Returns a list, which may be empty when no groups are kept.
     */
    suspend fun getAllGroups(): List<PastYearQuestionBookmarkGroup>

    /**
     * Null means no group has this id.
     */
    suspend fun getGroupById(id: String): PastYearQuestionBookmarkGroup?

    suspend fun getGroupsByIds(ids: Array<String>): List<PastYearQuestionBookmarkGroup>

    /**
     * Emits the whole list again each time, not only what changed.
     */
    fun observeAllGroups(): Flow<List<PastYearQuestionBookmarkGroup>>

    /**
     * Takes one group, while insertGroups takes any number in one call.
     */
    suspend fun insertGroup(group: PastYearQuestionBookmarkGroup)

    suspend fun insertGroups(vararg groups: PastYearQuestionBookmarkGroup)

    suspend fun deleteGroups(vararg groups: PastYearQuestionBookmarkGroup)

    suspend fun updateGroup(group: PastYearQuestionBookmarkGroup)
}
