/*
 * Fetches the data behind a personalized test in four steps: the chapters for a subject, the
 * papers for chosen chapters, the question-type counts for chosen chapters and papers, and finally
 * the question groups themselves. Each suspend method builds a request, runs the API call on the
 * IO dispatcher and unwraps the response envelope. A code of 0 yields the data, or an empty list
 * when data is null, and any other code throws the envelope's error. Transport and HTTP failures
 * become a ServiceException, which is reported and logged outside debug builds and then rethrown,
 * so callers only ever catch that type.
 */
package com.tellefen.android.pastyearquestion.impl

import com.tellefen.android.core.ServiceException
import com.tellefen.android.pastyearquestion.EGPastQuestion
import com.tellefen.android.pastyearquestion.models.Chapter
import com.tellefen.android.pastyearquestion.models.Paper
import com.tellefen.android.pastyearquestion.models.PastYearQuestionGroup
import com.tellefen.android.pastyearquestion.models.QuestionTypeCount
import com.google.gson.reflect.TypeToken
import androidx.core.os.bundleOf
import app.core.AppConfig
import network.ConnectionCheck
import network.ApiResponse
import quiz.request.SubjectPersonalizedTestChaptersRequest
import quiz.request.SubjectPersonalizedTestPapersRequest
import quiz.request.SubjectPersonalizedTestQuestionTypesRequest
import quiz.request.QuestionSearchRequest
import analytics.AnalyticsProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

object PersonalizedTestRepository {
    /**
     * Returns the chapters matching the country, exam group, exam pattern and subject codes, or
     * throws a ServiceException.
     */
    suspend fun getChapters(
        countryCode: String,
        examGroupCode: String,
        examPattern: String,
        subjectCode: String
    ): List<Chapter> {
        val response = try {
            // The caller's coroutine suspends here and resumes on its own dispatcher with the
            // response envelope.
            withContext(Dispatchers.IO) {
                val request = SubjectPersonalizedTestChaptersRequest(
                    countryCode, examGroupCode,
                    examPattern, subjectCode
                )
                EGPastQuestion.instance.api().fetchChapters(
                    request
                )
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown untouched, so a cancelled caller stops normally rather than
            // being reported as an HTTP error.
            if (e is CancellationException) throw e
            // Prefer the server's error body; fall back to a generic error
            val error = if (e is HttpException) runCatching {
                e.response()?.errorBody()?.string()
                    ?.let {
                        AppConfig.gson
                            .fromJson<ApiResponse<Any>>(it, ChaptersResponseToken().type)
                    }
                    ?.error()
                    ?: ServiceException.UnknownErrorFactory.unknownError()
            }.getOrElse {
                ServiceException.UnknownErrorFactory.unknownError()
            }
            else ServiceException.UnknownErrorFactory.unknownError().apply {
                if (!ConnectionCheck.isConnected()) useConnectionErrorMessage()
                setCause(e)
            }

            // Failures are only reported outside debug builds
            if (!AppConfig.isDebuggable()) {
                AppConfig.ErrorReporter.reportError(error)
                // A null message is sent as an empty string so the bundle always carries both
                // keys.
                AnalyticsProvider.getAnalytics().logEvent(
                    "http_error",
                    bundleOf(
                        "code" to error.code, "message" to (error.message ?: "")
                    )
                )
            }
            // The caller sees this ServiceException, not the original throwable.
            throw error
        }

        // A code of 0 means success, and null data becomes an empty list. Any other code throws
        // even if data is present, so a body of {code: 3, data: [...]} fails.
        if (response.code == 0) return response.data ?: emptyList()
        throw response.error()
    }

    /**
     * Returns the papers for the given chapters. Each Chapter.Item is copied field by field into
     * the request, and an empty list sends an empty chapter list.
     */
    suspend fun getPapers(chapters: List<Chapter.Item>): List<Paper> {
        val response = try {
            withContext(Dispatchers.IO) {
                val request = SubjectPersonalizedTestPapersRequest(
                    chapters.map {
                        SubjectPersonalizedTestPapersRequest.Chapter(
                            it.country, it.examGroup, it.examPattern, it.subject,
                            it.chapter
                        )
                    }
                )
                EGPastQuestion.instance.api().fetchPapers(request)
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            // Same mapping as in getChapters: server error if parseable, otherwise generic, with
            // the connection message and cause added only for non-HTTP failures.
            val error = if (e is HttpException) runCatching {
                e.response()?.errorBody()?.string()
                    ?.let {
                        AppConfig.gson
                            .fromJson<ApiResponse<Any>>(it, PapersResponseToken().type)
                    }
                    ?.error()
                    ?: ServiceException.UnknownErrorFactory.unknownError()
            }.getOrElse {
                ServiceException.UnknownErrorFactory.unknownError()
            }
            else ServiceException.UnknownErrorFactory.unknownError().apply {
                if (!ConnectionCheck.isConnected()) useConnectionErrorMessage()
                setCause(e)
            }

            if (!AppConfig.isDebuggable()) {
                AppConfig.ErrorReporter.reportError(error)
                AnalyticsProvider.getAnalytics().logEvent(
                    "http_error",
                    bundleOf(
                        "code" to error.code, "message" to (error.message ?: "")
                    )
                )
            }
            throw error
        }

        // Same envelope rule as getChapters: code 0 returns data or an empty list, and any other
        // code throws.
        if (response.code == 0) return response.data ?: emptyList()
        throw response.error()
    }

    /**
     * Returns question-type counts limited to the chosen chapters and papers.
     */
    suspend fun getQuestionTypes(
        chapters: List<Chapter.Item>,
        papers: List<Paper.Item>
    ): List<QuestionTypeCount> {
        val response = try {
            withContext(Dispatchers.IO) {
                // Chapters are sent using the papers request's Chapter type, while papers are
                // identified by country, exam group, pattern and qpId.
                val request = SubjectPersonalizedTestQuestionTypesRequest(
                    chapters.map {
                        SubjectPersonalizedTestPapersRequest.Chapter(
                            it.country, it.examGroup, it.examPattern, it.subject,
                            it.chapter
                        )
                    },
                    papers.map {
                        SubjectPersonalizedTestQuestionTypesRequest.Paper(
                            it.country, it.examGroup, it.examPattern, it.qpId
                        )
                    }
                )
                EGPastQuestion.instance.api().fetchQuestionTypes(request)
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            // Same error mapping as the other methods, parsing the error body with
            // QuestionTypesResponseToken.
            val error = if (e is HttpException) runCatching {
                e.response()?.errorBody()?.string()
                    ?.let {
                        AppConfig.gson
                            .fromJson<ApiResponse<Any>>(it, QuestionTypesResponseToken().type)
                    }
                    ?.error()
                    ?: ServiceException.UnknownErrorFactory.unknownError()
            }.getOrElse {
                ServiceException.UnknownErrorFactory.unknownError()
            }
            else ServiceException.UnknownErrorFactory.unknownError().apply {
                if (!ConnectionCheck.isConnected()) useConnectionErrorMessage()
                setCause(e)
            }

            if (!AppConfig.isDebuggable()) {
                AppConfig.ErrorReporter.reportError(error)
                AnalyticsProvider.getAnalytics().logEvent(
                    "http_error",
                    bundleOf(
                        "code" to error.code, "message" to (error.message ?: "")
                    )
                )
            }
            throw error
        }

        if (response.code == 0) return response.data ?: emptyList()
        throw response.error()
    }

    /**
     * Returns the question groups for the selected filters. The keywords may be null, and
     * pageParams chooses the page of results.
     */
    suspend fun createPersonalizedTest(
        pageParams: QuestionSearchRequest.PageParams,
        keywords: String?,
        chapters: List<Chapter.Item>,
        papers: List<Paper.Item>,
        questionTypes: List<QuestionTypeCount>
    ): List<PastYearQuestionGroup> {
        val response = try {
            withContext(Dispatchers.IO) {
                // Unlike the other requests, the items and counts go into the request as they are,
                // without being remapped.
                val request = QuestionSearchRequest(
                    pageParams, keywords, chapters, papers, questionTypes
                )
                EGPastQuestion.instance.api().fetchQuestions(request)
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            // Error mapping identical to the methods above.
            val error = if (e is HttpException) runCatching {
                e.response()?.errorBody()?.string()
                    ?.let {
                        // Every token class declares ApiResponse<Any>, so this parses exactly as
                        // the other tokens would.
                        AppConfig.gson
                            .fromJson<ApiResponse<Any>>(it, QuestionTypesResponseToken().type)
                    }
                    ?.error()
                    ?: ServiceException.UnknownErrorFactory.unknownError()
            }.getOrElse {
                ServiceException.UnknownErrorFactory.unknownError()
            }
            else ServiceException.UnknownErrorFactory.unknownError().apply {
                if (!ConnectionCheck.isConnected()) useConnectionErrorMessage()
                setCause(e)
            }

            if (!AppConfig.isDebuggable()) {
                AppConfig.ErrorReporter.reportError(error)
                AnalyticsProvider.getAnalytics().logEvent(
                    "http_error",
                    bundleOf(
                        "code" to error.code, "message" to (error.message ?: "")
                    )
                )
            }
            throw error
        }

        // Same envelope rule as the other methods: code 0 returns data or an empty list, and any
        // other code throws.
        if (response.code == 0) return response.data ?: emptyList()
        throw response.error()
    }

    /**
     * The TypeToken subclasses let Gson see the generic type ApiResponse<Any>. Only error() is
     * read from a parsed error body, so the untyped data is never used.
     */
    class ChaptersResponseToken : TypeToken<ApiResponse<Any>>()
    class PapersResponseToken : TypeToken<ApiResponse<Any>>()
    class QuestionTypesResponseToken : TypeToken<ApiResponse<Any>>()
}
