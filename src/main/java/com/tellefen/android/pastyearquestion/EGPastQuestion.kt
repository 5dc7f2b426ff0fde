/*
 * Wraps the past-question backend in suspend functions on a singleton that reaches PastQuestionApi
 * through the inherited api, with quiz calls grouped in the nested Quiz object. Each request goes
 * through callApi, which runs it on the IO dispatcher and turns anything thrown into a
 * ServiceException that is reported outside debug builds. The returned envelope is then checked,
 * and a non-zero code is thrown as that envelope's error. Background session sync and last-test
 * submission are queued with WorkManager and wait for a connected network.
 */
package com.tellefen.android.pastyearquestion

import analytics.AnalyticsProvider
import androidx.core.os.bundleOf
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.tellefen.android.core.ServiceException
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionPracticeSession
import com.tellefen.android.pastyearquestion.impl.PersonalizedTestRepository
import com.tellefen.android.pastyearquestion.models.PastYearQuestion
import com.tellefen.android.pastyearquestion.models.PastYearQuestionGroup
import com.tellefen.android.pastyearquestion.models.QuizMetadata
import com.tellefen.android.pastyearquestion.models.QuizPaper
import com.tellefen.android.pastyearquestion.models.QuizResult
import com.tellefen.android.pastyearquestion.worker.SubmitLastTestWorker
import com.tellefen.android.pastyearquestion.worker.SyncLastPracticeSessionWorker
import com.google.gson.reflect.TypeToken
import app.core.AppConfig
import network.ConnectionCheck
import java.lang.reflect.Type
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiListResult
import network.ApiResponse
import network.ApiResultResponse
import network.ApiService as BaseApi
import quiz.request.BatchQuestionsRequest
import quiz.request.CheckAnswerRequest
import quiz.request.QuizSubmitRequest
import quiz.request.QuizAttemptStatus
import quiz.request.Report
import quiz.request.RetakeTestRequest
import retrofit2.HttpException
import statistics.ChapterStatistics
import sync.RetakeResult
import sync.SyncProgress
import app.testanalysis.Question

object EGPastQuestion : BaseApi<PastQuestionApi>(PastQuestionApi::class.java, "https://past-question.api.example/v1/") {

    /**
     * Runs once, on first access to the object, so the practice-session sync is queued the first
     * time any member is used in a process. This is a plain enqueue, not unique work, so each new
     * process adds another request.
     */
    init {
        WorkManager.getInstance(AppConfig.getContext())
            .enqueue(
                OneTimeWorkRequestBuilder<SyncLastPracticeSessionWorker>()
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                    .build()
            )
    }

    val instance get() = this

    val implementation = PersonalizedTestRepository

    /**
     * Each call enqueues a separate SubmitLastTestWorker request; none are merged or replaced.
     */
    fun scheduleSubmitLastTest() {
        WorkManager.getInstance(AppConfig.getContext())
            .enqueue(
                OneTimeWorkRequestBuilder<SubmitLastTestWorker>()
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                    .build()
            )
    }

    /**
     * The work of the practice-session sync queued at start; a screen that needs the synced
     * session waits until it has finished.
     */
    fun getSyncWorkInfos() = WorkManager.getInstance(AppConfig.getContext())
        .getWorkInfosByTagLiveData(SyncLastPracticeSessionWorker::class.java.name)

    suspend fun checkAnswer(request: CheckAnswerRequest): Question.CheckAnswerResult? {
        val response = callApi<ApiResponse<Question.CheckAnswerResult>> { api.checkAnswer(request) }
        // A code of 0 means success. A non-zero code is thrown here, outside callApi, so it
        // reaches the caller directly and is not passed through serviceException or reported.
        if (response.code != 0) throw response.error()
        return response.data
    }

    suspend fun checkUserLimit(): SyncProgress {
        val response = callApi<ApiResponse<SyncProgress>> { api.getUserLimit() }
        if (response.code != 0) throw response.error()
        // A success envelope with null data fails here with a NullPointerException rather than a
        // ServiceException.
        return response.data!!
    }

    suspend fun getBatchQuestions(ids: List<String>): List<PastYearQuestion> {
        val response = callApi<ApiListResult<PastYearQuestion>> { api.fetchQuestionBatch(BatchQuestionsRequest(ids)) }
        if (response.code != 0) throw response.error()
        // Null data on success yields an empty list, so callers never get null.
        return response.data ?: emptyList()
    }

    suspend fun getMetaQuestions(metaQuestionId: String): List<PastYearQuestionGroup> {
        // The !! runs inside callApi, so a null from getQuestionMeta is turned into an
        // unknownError ServiceException.
        val response = callApi<ApiListResult<PastYearQuestionGroup>> { api.getQuestionMeta(metaQuestionId)!! }
        if (response.code != 0) throw response.error()
        return response.data ?: emptyList()
    }

    suspend fun loadPYQStatistics(ids: List<String>): Map<String, ChapterStatistics>? {
        val response = callApi<ApiResponse<Map<String, ChapterStatistics>>> { api.postPracticeStatistics(ids) }
        if (response.code != 0) throw response.error()
        return response.data
    }

    suspend fun report(report: Report) {
        val response = callApi<ApiResultResponse> { api.postReport(report) }
        if (response.code != 0) throw response.error()
    }

    suspend fun retakeTest(testId: String, mode: String): RetakeResult? {
        // RetakeTestSuspend carries testId and mode into the call, and mode is sent as a
        // RetakeTestRequest body.
        val response = callApi<ApiResponse<RetakeResult>> { RetakeTestSuspend(testId, mode)() }
        if (response.code != 0) throw response.error()
        return response.data
    }

    /**
     * Unlike the other calls, the code check happens inside TimeSuspendCall. A non-zero code is
     * therefore thrown within callApi and is converted and reported by serviceException.
     */
    @Throws(ServiceException::class)
    suspend fun getServerTime(): Date =
        callApi<Date> { TimeSuspendCall()() }

    class RetakeTestSuspend(
        private val testId: String, private val mode: String
    ) {
        suspend operator fun invoke(): ApiResponse<RetakeResult> {
            return api.retakeTest(testId, RetakeTestRequest(mode))
        }
    }

    class ApiResponseTypeToken : TypeToken<ApiResponse<Any>>()

    class TimeSuspendCall {
        suspend operator fun invoke(): Date {
            val response = api.getServerTime()

            if (response.code != 0) {
                throw response.toException()
            }
            // Data is expected whenever the code is 0. A null here throws inside callApi and ends
            // up as an unknownError.
            return response.data!!
        }
    }

    class ApiResponseTypeToken2 : TypeToken<ApiResponse<Any>>()

    object Quiz {
        val instance get() = this

        /**
         * Sends all given sessions in one request and returns the server's data untyped, as Any.
         */
        suspend fun syncPracticeSessions(sessions: ArrayList<PastYearQuestionPracticeSession>): Any? {
            val response = callApi<ApiResponse<Any>> { api.syncPracticeSession(sessions) }
            if (response.code != 0) throw response.error()
            return response.data
        }

        suspend fun getLiveQuizzes(type: String, country: String, examGroup: String, exam: String): List<QuizMetadata> {
            // Live and upcoming lists use the same getQuizzesByStatus endpoint and differ only in
            // the status argument.
            val response = callApi<ApiListResult<QuizMetadata>> { api.getQuizzesByStatus(type, "live", country, examGroup, exam) }
            if (response.code != 0) throw response.error()
            return response.data ?: emptyList()
        }

        suspend fun getQuizById(id: String): QuizPaper? {
            val response = callApi<ApiResponse<QuizPaper>> { api.getQuiz(id) }
            if (response.code != 0) throw response.error()
            return response.data
        }

        suspend fun getResultById(id: String): QuizResult? {
            // Results come from api.getQuizById, while the quiz paper itself comes from
            // api.getQuiz.
            val response = callApi<ApiResponse<QuizResult>> { api.getQuizById(id) }
            if (response.code != 0) throw response.error()
            return response.data
        }

        suspend fun getUpcomingQuizzes(type: String, country: String, examGroup: String, exam: String): List<QuizMetadata> {
            val response = callApi<ApiListResult<QuizMetadata>> { api.getQuizzesByStatus(type, "upcoming", country, examGroup, exam) }
            if (response.code != 0) throw response.error()
            return response.data ?: emptyList()
        }

        suspend fun getAttemptStatus(ids: List<String>): Map<String, Date> {
            // Maps each requested quiz id to a Date; if data is absent, an empty map is returned.
            val response = callApi<ApiResponse<Map<String, Date>>> { api.getAttemptStatus(QuizAttemptStatus(ids)) }
            if (response.code != 0) throw response.error()
            return response.data ?: emptyMap()
        }

        suspend fun submitQuiz(submission: QuizSubmitRequest) {
            val response = callApi<ApiResultResponse> { api.submitQuiz(submission) }
            if (response.code != 0) throw response.error()
        }
    }

    object Extras

    // Runs the call on the IO dispatcher; any failure is turned into a reported ServiceException.
    private suspend inline fun <reified T> callApi(crossinline block: suspend () -> T): T =
        try {
            withContext(Dispatchers.IO) { block() }
        } catch (t: Throwable) {
            // Because T is reified, the anonymous TypeToken captures the full generic type, for
            // example ApiResponse<QuizPaper> for getQuizById. serviceException needs that type to
            // parse an HTTP error body.
            throw t.serviceException(object : TypeToken<T>() {}.type)
        }

    private fun Throwable.serviceException(type: Type): ServiceException {
        val e: ServiceException
        if (this is HttpException) {
            // Any parse or cast failure falls back to unknownError instead of escaping. This
            // includes getServerTime(), where T is Date and cannot be cast to ApiResponse.
            e = runCatching {
                // The error body is read as text, parsed with the call's own type and cast to
                // ApiResponse so that its error() can be used. If there is no body, or error()
                // returns null, the result is unknownError.
                val response: ApiResponse<*>? = response()?.errorBody()?.string()?.let {
                    AppConfig.gson.fromJson<Any>(it, type) as ApiResponse<*>
                }
                response?.error() ?: ServiceException.unknownError()
            }.getOrElse { ServiceException.unknownError() }
        } else {
            // Any non-HTTP failure becomes unknownError. It switches to the connection message
            // when no connection is detected, and the original throwable is kept as the cause.
            e = ServiceException.unknownError().apply {
                if (!ConnectionCheck.isConnected()) useConnectionErrorMessage()
                setCause(this@serviceException)
            }
        }
        // Reporting happens only in non-debuggable builds and covers both branches, not just HTTP
        // errors. The error goes to the error reporter, and an http_error event is logged with its
        // code and message, using an empty string when the message is null.
        if (!AppConfig.isDebuggable()) {
            AppConfig.ErrorReporter.reportError(e)
            AnalyticsProvider.getAnalytics()
                .logEvent("http_error", bundleOf("code" to e.code, "message" to (e.message ?: "")))
        }
        return e
    }

}
