/*
 * Declares the Retrofit service for the past-year-question backend: each suspend method describes
 * one HTTP request, and Retrofit builds the calls from the annotations, resolving relative paths
 * against its configured base URL. Bookmarks, bookmark groups, quizzes, practice sessions,
 * personalised test building and saved tests each have their own endpoints. Results come back
 * inside the ApiResponse, ApiListResult, ApiListResponse or ApiResultResponse wrappers. Several
 * requests send cache-control: max-age=0 so that an HTTP cache revalidates them with the server
 * instead of serving a stored copy. Deletions that need a payload go through @HTTP, because
 * Retrofit's @DELETE cannot carry a body.
 */
package com.tellefen.android.pastyearquestion

import app.testanalysis.Question
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarked
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionPracticeSession
import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import com.tellefen.android.pastyearquestion.models.Chapter
import com.tellefen.android.pastyearquestion.models.Paper
import com.tellefen.android.pastyearquestion.models.QuizPaper
import com.tellefen.android.pastyearquestion.models.PastYearQuestion
import com.tellefen.android.pastyearquestion.models.PastYearQuestionGroup
import com.tellefen.android.pastyearquestion.models.QuestionTypeCount
import com.tellefen.android.pastyearquestion.models.QuizMetadata
import com.tellefen.android.pastyearquestion.models.QuizResult
import com.tellefen.android.pastyearquestion.models.SubmittedQuiz
import network.ApiListResponse
import network.ApiListResult
import network.ApiResponse
import network.ApiResultResponse
import java.util.Date
import quiz.request.BatchQuestionsRequest
import quiz.request.CheckAnswerRequest
import quiz.request.CreateTestRequest
import quiz.request.QuestionSearchRequest
import quiz.request.QuizAttemptStatus
import quiz.request.QuizSubmitRequest
import quiz.request.Report
import quiz.request.RetakeTestRequest
import quiz.request.SubjectPersonalizedTestChaptersRequest
import quiz.request.SubjectPersonalizedTestPapersRequest
import quiz.request.SubjectPersonalizedTestQuestionTypesRequest
import statistics.ChapterStatistics
import sync.RetakeResult
import sync.SyncProgress
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Has no implementation of its own; Retrofit.create produces one, and because the methods are
 * suspend functions, each call runs the request and either returns the converted body or throws on
 * an unsuccessful response.
 */
interface PastQuestionApi {
    @POST("user/limit")
    suspend fun getUserLimit(): ApiResponse<SyncProgress>

    @POST("user/bookmark/question/{id}")
    suspend fun addBookmarkQuestion(
        @Path("id") id: String, @Body create: PastYearQuestionBookmarked
    ): ApiResultResponse

    @Headers("cache-control: max-age=0")
    @GET("user/bookmark/question/{id}/fetch")
    suspend fun getBookmarkedQuestion(@Path("id") id: String): ApiListResult<PastYearQuestion>

    @GET("user/bookmark/question/{id}")
    @Headers("cache-control: max-age=0")
    suspend fun getBookmarkedQuestionEntity(
        @Path("id") id: String, @Query("token") token: String?
    ): ApiListResponse<PastYearQuestionBookmarked>

    /**
     * The hasBody flag lets this DELETE send the map as its body; the bookmarkId argument fills
     * the {id} segment, so abc becomes DELETE user/bookmark/question/abc.
     */
    @HTTP(method = "DELETE", path = "user/bookmark/question/{id}", hasBody = true)
    suspend fun deleteBookmarkQuestion(
        @Path("id") bookmarkId: String, @Body body: Map<String, String>
    ): ApiResultResponse

    /**
     * This is a form-encoded PUT: the source group id goes into the path, while questionId and
     * newGroupId travel as form fields. Retrofit binds arguments by annotation rather than by
     * position, and it drops a null newGroupId from the form.
     */
    @PUT("user/bookmark/question/{id}")
    @FormUrlEncoded
    suspend fun moveBookmarkQuestion(
        @Field("questionId") questionId: String,
        @Path("id") fromGroupId: String,
        @Field("newGroupId") toGroupId: String?
    ): ApiResultResponse

    @PUT("user/bookmark/group")
    suspend fun updateBookmarkGroup(@Body body: Map<String, String>): ApiResultResponse

    @GET("user/bookmark/group")
    @Headers("cache-control: max-age=0")
    suspend fun getBookmarkGroups(): ApiListResult<PastYearQuestionBookmarkGroup>

    @POST("user/bookmark/group")
    suspend fun createBookmarkGroup(@Body body: Map<String, String>): ApiResultResponse

    @HTTP(method = "DELETE", path = "user/bookmark/group", hasBody = true)
    suspend fun deleteBookmarkGroup(@Body body: Map<String, String>): ApiResultResponse

    @POST("report")
    suspend fun postReport(@Body body: Report): ApiResultResponse

    @GET("quiz/{id}")
    suspend fun getQuiz(@Path("id") id: String): ApiResponse<QuizPaper>

    @Headers("cache-control: max-age=0")
    @GET("user/quiz")
    suspend fun getQuizzes(@Query("token") token: String): ApiListResult<SubmittedQuiz>

    /**
     * A POST that also sends the no-cache header; the reply maps string keys to dates, which are
     * parsed by whatever converter the Retrofit instance uses.
     */
    @POST("user/quiz/attempt_status")
    @Headers("cache-control: max-age=0")
    suspend fun getAttemptStatus(@Body body: QuizAttemptStatus): ApiResponse<Map<String, Date>>

    @Headers("cache-control: max-age=0")
    @GET("user/quiz/{id}")
    suspend fun getQuizById(@Path("id") id: String): ApiResponse<QuizResult>

    @POST("user/quiz")
    suspend fun submitQuiz(@Body request: QuizSubmitRequest): ApiResultResponse

    @POST("question/batch")
    suspend fun fetchQuestionBatch(@Body body: BatchQuestionsRequest): ApiListResult<PastYearQuestion>

    @GET("question/meta/{id}")
    suspend fun getQuestionMeta(@Path("id") examId: String): ApiListResult<PastYearQuestionGroup>?

    @POST("user/practice-session")
    suspend fun savePracticeSession(@Body body: PastYearQuestionPracticeSession): ApiResultResponse

    /**
     * Sends every session in one request body as a list, rather than one request per session as
     * savePracticeSession does.
     */
    @POST("user/practice-session/sync")
    suspend fun syncPracticeSession(@Body body: List<PastYearQuestionPracticeSession>): ApiResponse<Any>

    /**
     * The four personalised-test endpoints each take their own request type; fetchQuestions
     * returns question groups rather than single questions.
     */
    @POST("tests/personalize/subject/questionTypes")
    suspend fun fetchQuestionTypes(@Body body: SubjectPersonalizedTestQuestionTypesRequest): ApiListResult<QuestionTypeCount>

    @POST("tests/personalize/subject/chapters")
    suspend fun fetchChapters(@Body body: SubjectPersonalizedTestChaptersRequest): ApiListResult<Chapter>

    @POST("tests/personalize/subject/papers")
    suspend fun fetchPapers(@Body body: SubjectPersonalizedTestPapersRequest): ApiListResult<Paper>

    @POST("tests/personalize/subject/questions")
    suspend fun fetchQuestions(@Body body: QuestionSearchRequest): ApiListResult<PastYearQuestionGroup>

    @GET("user/practice-session")
    @Headers("cache-control: max-age=0")
    suspend fun getPracticeSession(@Query("id") id: String)
            : ApiResponse<PastYearQuestionPracticeSession>

    @POST("question/check-answer")
    suspend fun checkAnswer(@Body body: CheckAnswerRequest): ApiResponse<Question.CheckAnswerResult>

    @GET("user/test-list-type/{type}")
    @Headers("cache-control: max-age=0")
    suspend fun getTestListByType(
        @Path("type") type: String?, @Query("token") token: String?
    ): ApiListResponse<TestEntity>

    @HTTP(method = "DELETE", path = "user/test", hasBody = true)
    suspend fun deleteTest(@Body body: Map<String, String>): ApiResultResponse

    @GET("user/test-by-id/{id}")
    suspend fun getTestById(@Path("id") id: String): ApiResponse<TestEntity>?

    @POST("user/test?calc=1")
    suspend fun submitTestQuestions(@Body test: TestEntity): ApiResponse<TestEntity>

    /**
     * calc and save are fixed in the relative URL; Retrofit keeps a query string written there and
     * appends any annotated queries after it.
     */
    @POST("user/test?calc=1&save=1")
    suspend fun saveTest(@Body test: TestEntity): ApiResponse<TestEntity>

    /**
     * The save value is appended after the fixed calc=1, so save = 1 posts to
     * user/test?calc=1&save=1, the same URL saveTest uses, while save = 0 gives
     * user/test?calc=1&save=0.
     */
    @POST("user/test?calc=1")
    suspend fun createTest(
        @Body body: CreateTestRequest, @Query("save") int: Int
    ): ApiResponse<TestEntity>?

    @POST("user/test/{testId}/retake")
    suspend fun retakeTest(
        @Path("testId") id: String, @Body body: RetakeTestRequest
    ): ApiResponse<RetakeResult>

    /**
     * Both path segments come from arguments, so type a with status b requests quiz/a/b; country
     * and examGroup are non-null and always sent, while a null exam is dropped from the query.
     */
    @GET("quiz/{type}/{status}")
    suspend fun getQuizzesByStatus(
        @Path("type") type: String,
        @Path("status") status: String,
        @Query("country") orgCountry: String,
        @Query("examGroup") orgExamGroup: String,
        @Query("exam") orgExam: String?,
    ): ApiListResult<QuizMetadata>


    /**
     * The body is a list of strings, and the reply maps string keys to ChapterStatistics values.
     */
    @POST("user/practice-session/statistics")
    suspend fun postPracticeStatistics(@Body body: List<String>): ApiResponse<Map<String, ChapterStatistics>>

    @GET("https://time.example")
    suspend fun getServerTime(): ApiResponse<Date>

}
