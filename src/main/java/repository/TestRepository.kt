/*
 * Declares the tests backend's endpoints in TestApi and wraps some of them in suspend functions.
 * Each wrapper that calls TestApi runs on Dispatchers.IO, throws response.error() when the
 * response code is not 0, and otherwise returns the data, or an empty list or map when the data is
 * null. Session syncing instead goes to the top-level syncSession of the tests impl package, and
 * submitting runs a SubmitTestCoroutine.
 */
package repository

import com.tellefen.android.tests.impl.SubmitTestCoroutine
import com.tellefen.android.tests.impl.TestListRepository
import com.tellefen.android.tests.models.TestAnalysis
import com.tellefen.android.tests.models.TestInfo
import com.tellefen.android.tests.models.TestSeriesInfo
import com.tellefen.android.tests.models.TestSession
import com.tellefen.android.tests.models.TestWithSections
import com.tellefen.android.tests.models.TestAttempt
import com.tellefen.android.tests.models.TestSeriesSection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiListResult
import network.ApiResponse
import network.ApiResultResponse
import network.ApiListResponse
import network.ApiService
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.DELETE
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The tests service: test series and their tests.
 */
object TestRepository : ApiService<TestRepository.TestApi>(TestApi::class.java, "https://tests.api.example/v1/") {

    interface TestApi {
        @GET("series/{id}")
        suspend fun getTestSeriesById(@Path("id") id: String): ApiListResult<TestSeriesSection>

        /**
         * The ids travel in the POST body, not the URL.
         */
        @POST("series/info")
        suspend fun getTestSeriesInfo(@Body ids: List<String>): ApiResponse<Map<String, TestSeriesInfo>>

        @GET("series")
        suspend fun getTestSeries(
            @Query("currency") currency: String,
            @Query("examGroup") examGroup: String,
            @Query("exam") exam: String
        ): ApiListResult<TestSeriesSection>

        @GET("tests")
        suspend fun getExamTests(
            @Query("country") country: String,
            @Query("examGroup") examGroup: String,
            @Query("exam") exam: String
        ): ApiListResult<TestInfo>

        @GET("test/{id}")
        suspend fun getTestById(@Path("id") id: String): ApiResponse<TestWithSections>

        @GET("test/{id}/info")
        suspend fun getTestBasicInfoById(@Path("id") id: String): ApiResponse<TestInfo>

        @GET("session/{id}")
        suspend fun getTestSessionById(@Path("id") id: String): ApiResponse<TestSession>

        @POST("session")
        suspend fun syncSession(@Body session: TestSession): ApiResultResponse

        @POST("submit")
        suspend fun submitTest(@Body body: Map<String, String>): ApiResponse<TestAnalysis>

        @GET("analysis/test/{testId}")
        suspend fun getTestAnalysis(@Path("testId") testId: String): ApiListResult<TestAnalysis>

        @GET("analysis/{id}")
        suspend fun getAnalysisById(@Path("id") id: String): ApiResponse<TestAttempt>

        /**
         * token may be null; Retrofit then drops the query parameter.
         */
        @GET("analysis")
        suspend fun getTestList(@Query("token") token: String?): ApiListResponse<TestAnalysis>

        @DELETE("analysis/{id}")
        suspend fun deleteAnalysis(@Path("id") id: String): ApiResultResponse
    }

    /**
     * The object itself, so instance-style access reaches the same singleton.
     */
    val instance get() = this

    /**
     * The inherited api under the name testApi.
     */
    val testApi get() = api

    /**
     * One TestListRepository, created with the object and shared by every caller.
     */
    val listRepository = TestListRepository()

    suspend fun getTestSeries(currency: String, examGroup: String, exam: String): List<TestSeriesSection> {
        val response = withContext(Dispatchers.IO) { api.getTestSeries(currency, examGroup, exam) }
        // Any code other than 0 is a failure: the exception built by response.error() is thrown,
        // so callers never mistake a failure for an empty result.
        if (response.code != 0) throw response.error()
        // Code 0 with null data gives an empty list rather than null.
        return response.data ?: emptyList()
    }

    /**
     * Delegates to the tests impl package's syncSession, not to TestApi.syncSession.
     */
    suspend fun syncSession(session: TestSession) = com.tellefen.android.tests.impl.syncSession(session)

    /**
     * save and saveSession are the same call as syncSession under other names.
     */
    suspend fun save(session: TestSession) = syncSession(session)

    suspend fun saveSession(session: TestSession) = syncSession(session)

    /**
     * Creates a SubmitTestCoroutine for the id and invokes it at once; its result is the returned
     * TestAnalysis.
     */
    suspend fun submit(testId: String): TestAnalysis = SubmitTestCoroutine(testId)()

    /**
     * Returns nothing on success; a non-zero code throws as in the other wrappers.
     */
    suspend fun deleteAnalysis(id: String) {
        val response = withContext(Dispatchers.IO) { api.deleteAnalysis(id) }
        if (response.code != 0) throw response.error()
    }

    suspend fun getTestSeriesById(id: String): List<TestSeriesSection> {
        val response = withContext(Dispatchers.IO) { api.getTestSeriesById(id) }
        if (response.code != 0) throw response.error()
        return response.data ?: emptyList()
    }

    suspend fun getTestSeriesInfo(ids: List<String>): Map<String, TestSeriesInfo> {
        val response = withContext(Dispatchers.IO) { api.getTestSeriesInfo(ids) }
        if (response.code != 0) throw response.error()
        // A null data map becomes emptyMap().
        return response.data ?: emptyMap()
    }
}
