/*
 * Wraps the note service's navigation and detail calls, running each on the IO dispatcher and
 * turning every failure into a ServiceException. A thrown error goes through handleError. A
 * response with a non-zero code is converted by toServiceException. handleError parses HTTP error
 * bodies as an ApiResponse, otherwise builds a generic unknown error, and reports the result
 * outside debuggable builds.
 */
package com.tellefen.android.theory.impl

import analytics.AnalyticsProvider
import androidx.core.os.bundleOf
import com.tellefen.android.core.ServiceException
import com.google.gson.reflect.TypeToken
import app.core.AppConfig
import network.ConnectionCheck
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import notes.NoteDetail
import notes.NoteItem
import repository.NoteRepository
import network.ApiResponse
import retrofit2.HttpException

internal class NotesImpl(val api: NoteRepository) {

    /**
     * A TypeToken subclass captures the generic ApiResponse<Any> type so Gson can parse an error
     * body into it.
     */
    class GetNavTypeToken : TypeToken<ApiResponse<Any>>()
    class GetByIdTypeToken : TypeToken<ApiResponse<Any>>()

    suspend fun getNav(
            country: String,
            examGroup: String,
            exam: String,
            subject: String,
            chapterGroup: String?,
            chapter: String
    ): List<NoteItem> {
        val apiResponse =
                try {
                    withContext(Dispatchers.IO) {
                        api.service()
                                .getNav(country, examGroup, exam, subject, chapterGroup, chapter)
                    }
                } catch (e: Throwable) {
                    // Any failure from the call leaves as the ServiceException built by
                    // handleError.
                    throw handleError(e, GetNavTypeToken())
                }
        /**
         * A code other than 0 marks a service-level error even though the call itself returned.
         */
        if (apiResponse.code != 0) {
            throw apiResponse.toServiceException()
        }
        /**
         * Missing data means no items rather than an error.
         */
        return apiResponse.data ?: emptyList()
    }

    suspend fun getById(id: String): NoteDetail? {
        val apiResponse =
                try {
                    withContext(Dispatchers.IO) { api.service().getById(id) }
                } catch (e: Throwable) {
                    throw handleError(e, GetByIdTypeToken())
                }
        if (apiResponse.code != 0) {
            throw apiResponse.toServiceException()
        }
        // Unlike getNav, missing data is returned as null.
        return apiResponse.data
    }

    private fun handleError(e: Throwable, errorType: TypeToken<ApiResponse<Any>>): ServiceException {
        val err: ServiceException =
                if (e is HttpException) {
                    // A null response, a null body, a parse exception or a null parse result all
                    // fall back to the unknown error.
                    kotlin.runCatching {
                                e.response()?.errorBody()?.string()?.let {
                                    val apiResponse: ApiResponse<Any>? =
                                            AppConfig.gson.fromJson(it, errorType.type)
                                    apiResponse?.toServiceException() ?: ServiceException.UnknownErrorFactory.unknownError()
                                }
                            }
                            .getOrNull()
                            ?: ServiceException.UnknownErrorFactory.unknownError()
                } else {
                    val se = ServiceException.UnknownErrorFactory.unknownError()
                    // Offline non-HTTP failures get the connection message, and the original
                    // throwable is kept as the cause.
                    if (!ConnectionCheck.isOnline()) se.useConnectionErrorMessage()
                    se.setCause(e)
                    se
                }

        // Reporting and the analytics event happen only in non-debuggable builds, and a null
        // message is logged as an empty string.
        if (!AppConfig.isDebuggable) {
            AppConfig.ErrorReporter.reportError(err)
            AnalyticsProvider.get()
                    .logEvent(
                            "http_error",
                            bundleOf("code" to err.code, "message" to (err.message ?: ""))
                    )
        }
        return err
    }
}
