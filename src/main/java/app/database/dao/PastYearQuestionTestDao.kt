/*
 * Declares the reads and writes of stored tests: a paged list by type, one-time lookups and
 * counts, a Flow of the test count, LiveData of every test, and vararg upsert and delete.
 */
package app.database.dao

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import kotlinx.coroutines.flow.Flow

/**
 * Tests kept on the device (table `past_year_question_tests`).
 */
interface PastYearQuestionTestDao {
    suspend fun updateTest(test: TestEntity)

    /**
     * Type is nullable, so null is passed through to the query as it is.
     */
    fun getTestsByType(type: String?): PagingSource<Int, TestEntity>

    /**
     * Null means no stored test has this id.
     */
    suspend fun getTestById(id: String): TestEntity?

    suspend fun upsertTests(vararg test: TestEntity)

    fun observeTestCount(): Flow<Int>

    fun getGroupsLiveData(): LiveData<List<TestEntity>>

    /**
     * The count is declared nullable, so callers must handle null as well as zero.
     */
    suspend fun count(): Int?

    suspend fun countTestsByIds(ids: Array<String>): Int?

    suspend fun getTestsByIds(ids: Array<String>): List<TestEntity>

    /**
     * Returns a list, which may be empty when no tests are stored.
     */
    suspend fun getAllTests(): List<TestEntity>

    suspend fun deleteTests(vararg tests: TestEntity)
}
