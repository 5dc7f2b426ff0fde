/*
 * Loads a chapter's questions through the Retrofit API and turns every outcome into either a list
 * or a ServiceException. The call runs on the IO dispatcher. If it throws, the error body is
 * parsed with Gson into a ServiceException, or an unknown-error exception is built instead. That
 * exception is reported and logged before it is rethrown. If the call succeeds, the response code
 * is checked before the data is returned.
 */
package com.tellefen.android.practice

import androidx.core.os.bundleOf
import app.core.AppConfig as AppEnvironment
import com.tellefen.android.core.ServiceException
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.gson.reflect.TypeToken
import network.ConnectionCheck as Connectivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.Question
import network.ApiService
import network.ApiError as ErrorResponse

import retrofit2.HttpException

object PracticeRepository : ApiService<ChapterQuestionsApi>(
    ChapterQuestionsApi::class.java,
    "https://api.example/v1/practice/",
) {
    /**
     * Subclassing TypeToken captures ErrorResponse as a reflected Type, so Gson can deserialize
     * the error body into that class.
     */
    private class ErrorResponseType : TypeToken<ErrorResponse>()

    suspend fun getChapterQuestions(id: String): List<Question> {
        val wrapper = try {
            withContext(Dispatchers.IO) {
                api.fetchChapterQuestions(id)
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown unchanged so coroutine cancellation keeps propagating
            // instead of being reported as a failure.
            if (e is CancellationException) throw e
            // Any other failure becomes a ServiceException, reported outside debug builds.
            val exception = if (e is HttpException) {
                // runCatching covers an unreadable body or malformed JSON. Those failures, a
                // missing body and a null parse result all fall back to an unknown error.
                runCatching {
                    val errorResponse = e.response()?.errorBody()?.string()?.let { body ->
                        AppEnvironment.gson.fromJson(body, ErrorResponseType().type) as ErrorResponse?
                    }
                    errorResponse?.toServiceException() ?: ServiceException.unknownError()
                }.getOrElse { ServiceException.unknownError() }
            } else {
                ServiceException.unknownError().apply {
                    // Only non-HTTP failures are checked against connectivity, and only they keep
                    // the original throwable attached as their cause.
                    if (!Connectivity.isConnected()) {
                        markOffline()
                    }
                    attachCause(e)
                }
            }
            if (!AppEnvironment.isDebug) {
                AppEnvironment.errorReporter.reportError(exception)
                val analytics: FirebaseAnalytics = Firebase.analytics
                // The message falls back to an empty string so the bundle never carries a null
                // message.
                analytics.logEvent(
                    "http_error",
                    bundleOf("code" to exception.code, "message" to (exception.message ?: "")),
                )
            }
            throw exception
        }
        /**
         * A call that completes without throwing can still fail at the application level. Code 0
         * passes, and any other code is thrown as a ServiceException.
         */
        if (wrapper.code != 0) {
            throw wrapper.toServiceException()
        }
        /**
         * Null data alongside code 0 yields an empty list rather than an error.
         */
        return wrapper.data ?: emptyList()
    }
}
