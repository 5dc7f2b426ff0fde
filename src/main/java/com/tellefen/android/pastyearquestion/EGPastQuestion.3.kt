/*
 * Wraps the past-question HTTP service in a singleton. Every suspend function sends one request
 * through callApi, which runs it on the IO dispatcher and turns any throwable into a
 * ServiceException. Most wrappers then throw the envelope's error unless its code is zero, and
 * otherwise return its data or an empty list. The first access to the object queues a
 * practice-session sync worker, and scheduleSubmitLastTest queues a submit worker in the same way.
 */
package com.tellefen.android.pastyearquestion

import analytics.AnalyticsProvider
import androidx.core.os.bundleOf
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.tellefen.android.core.ServiceException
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
import connectivity.ConnectionCheck
import java.lang.reflect.Type
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiListResult
import network.ApiResponse
import network.ApiResultResponse
import network.BaseApi
import network.EmptyResponse
import quiz.request.CheckAnswerRequest
import request.QuizSubmission
import quiz.request.Report
import retrofit2.HttpException
import sync.PyqStatistics
import sync.RetakeResult
import sync.SyncProgress
import app.testanalysis.Question

object EGPastQuestion : BaseApi<PastQuestionApi>(PastQuestionApi::class.java, "https://past-question.api.example/v1/") {

    /**
     * This runs once, on the first access to any member of the object. The sync work stays pending
     * until WorkManager sees a connected network.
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

    val implementation = PersonalizedTestRepository

    /**
     * Each call queues a new one-shot request, because no unique work name is given. Repeated
     * calls can therefore leave several submit runs pending.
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

    suspend fun checkAnswer(request: CheckAnswerRequest): Question.CheckAnswerResult? {
        // A nonzero code means the server rejected the request, and response.error() supplies the
        // exception to throw. A zero code returns data, which may be null.
        val response = callApi<ApiResultResponse<Question.CheckAnswerResult>> { checkAnswerC(request) }
        if (response.code != 0) throw response.error()
        return response.data
    }

    suspend fun checkUserLimit(): SyncProgress {
        val response = callApi<ApiResultResponse<SyncProgress>> { userLimitC() }
        if (response.code != 0) throw response.error()
        // This assumes a zero code always comes with data. If it does not, the
        // NullPointerException is raised outside callApi, so it is neither converted nor reported.
        return response.data!!
    }

    suspend fun getBatchQuestions(ids: List<String>): List<PastYearQuestion> {
        val response = callApi<ApiListResult<PastYearQuestion>> { batchQuestionC(ids) }
        if (response.code != 0) throw response.error()
        // A missing list becomes an empty one, so callers cannot tell absent data from no results.
        return response.data ?: emptyList()
    }

    suspend fun getMetaQuestions(metaQuestionId: String): List<PastYearQuestionGroup> {
        val response = callApi<ApiListResult<PastYearQuestionGroup>> { getMetaQuestionsC(metaQuestionId) }
        if (response.code != 0) throw response.error()
        return response.data ?: emptyList()
    }

    suspend fun loadPYQStatistics(ids: List<String>): Map<String, PyqStatistics>? {
        val response = callApi<ApiResultResponse<Map<String, PyqStatistics>>> { pyqStatisticsC(ids) }
        if (response.code != 0) throw response.error()
        // Returns null when a successful envelope carries no map.
        return response.data
    }

    suspend fun report(report: Report) {
        val response = callApi<EmptyResponse> { reportC(report) }
        // Only the code is checked, because EmptyResponse has no payload to return.
        if (response.code != 0) throw response.error()
    }

    suspend fun retakeTest(paperId: String, attemptId: String): RetakeResult? {
        val response = callApi<ApiResultResponse<RetakeResult>> { retakeTestC(paperId, attemptId) }
        if (response.code != 0) throw response.error()
        return response.data
    }

    /**
     * The envelope check is absent here, because the body is read directly as a Date. The
     * annotation exposes the ServiceException from callApi to Java callers.
     */
    @Throws(ServiceException::class)
    suspend fun time(): Date =
        callApi<Date> { serverTimeC() }

    /**
     * The quiz endpoints share the outer object's callApi and its error conversion.
     */
    object Quiz {
        suspend fun syncPracticeSessions(sessions: ArrayList<PracticeSession>): Any? {
            val response = callApi<ApiResultResponse<Any>> { syncPracticeSession(sessions) }
            if (response.code != 0) throw response.error()
            return response.data
        }

        suspend fun getLiveQuizzes(paperCode: String, examId: String, stateId: String, fromDate: String): List<QuizMetadata> {
            val response = callApi<ApiListResult<QuizMetadata>> { liveQuizzesListC(paperCode, examId, stateId, fromDate) }
            if (response.code != 0) throw response.error()
            // fromDate is forwarded unchanged as a string, and absent data yields an empty list.
            return response.data ?: emptyList()
        }

        suspend fun getQuizById(paperCode: String): QuizPaper? {
            val response = callApi<ApiResultResponse<QuizPaper>> { quizByIdC(paperCode) }
            if (response.code != 0) throw response.error()
            return response.data
        }

        suspend fun getResultById(attemptId: String): QuizResult? {
            val response = callApi<ApiResultResponse<QuizResult>> { resultByIdC(attemptId) }
            if (response.code != 0) throw response.error()
            return response.data
        }

        suspend fun getUpcomingQuizzes(paperCode: String, examId: String, stateId: String, fromDate: String): List<QuizMetadata> {
            val response = callApi<ApiListResult<QuizMetadata>> { upcomingQuizzesListC(paperCode, examId, stateId, fromDate) }
            if (response.code != 0) throw response.error()
            return response.data ?: emptyList()
        }

        suspend fun submitQuiz(submission: QuizSubmission) {
            val response = callApi<EmptyResponse> { submitQuizC(submission) }
            if (response.code != 0) throw response.error()
        }
    }

    object Extras

    // Runs the call on the IO dispatcher; any failure is turned into a reported ServiceException.
    private suspend inline fun <reified T> callApi(crossinline block: suspend () -> T): T =
        try {
            withContext(Dispatchers.IO) { block() }
        } catch (t: Throwable) {
            // The reified T lets TypeToken capture the full generic type, for example
            // ApiResultResponse<SyncProgress>. This lets serviceException parse an error body into
            // the envelope the call expected.
            throw t.serviceException(object : TypeToken<T>() {}.type)
        }

    /**
     * Builds the exception that callApi throws and, outside debuggable builds, reports it before
     * returning.
     */
    private fun Throwable.serviceException(type: Type): ServiceException {
        val e: ServiceException
        if (this is HttpException) {
            e = runCatching {
                // The error body of an HTTP failure status is parsed with the call's own type and
                // cast to ApiResponse. For time() the type is Date, so the cast fails and
                // runCatching falls back to unknownError.
                val response: ApiResponse? = response()?.errorBody()?.string()?.let {
                    AppConfig.gson.fromJson(it, type) as ApiResponse
                }
                // A missing body, or an envelope whose error() is null, also falls back to
                // unknownError.
                response?.error() ?: ServiceException.unknownError()
            }.getOrElse { ServiceException.unknownError() }
        } else {
            // Other failures get a generic error, switched to the connection message when
            // ConnectionCheck reports no network. The original throwable is kept as the cause.
            e = ServiceException.unknownError().apply {
                if (!ConnectionCheck.isConnected()) useConnectionErrorMessage()
                cause = this@serviceException
            }
        }
        // Every converted failure, HTTP or not, is sent to the error reporter and logged as an
        // http_error event. The event's message is empty when the exception has none.
        if (!AppConfig.isDebuggable()) {
            AppConfig.ErrorReporter.reportError(e)
            AnalyticsProvider.getAnalytics()
                .logEvent("http_error", bundleOf("code" to e.code, "message" to (e.message ?: "")))
        }
        return e
    }

}
