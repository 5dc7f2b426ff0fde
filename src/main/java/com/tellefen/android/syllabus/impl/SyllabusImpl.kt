/*
 * Fetches syllabus data on the IO dispatcher and turns request failures into ServiceException.
 * Each public call runs the API request, lets cancellation through untouched, converts any other
 * throwable through toServiceException, and then treats a response code of 0 as success.
 * toServiceException parses HTTP error bodies with a Gson type token. In non-debuggable builds it
 * also reports the error and logs an analytics event.
 */
package com.tellefen.android.syllabus.impl

import androidx.core.os.bundleOf
import network.ApiResponse
import app.core.AppConfig
import com.tellefen.android.core.ServiceException
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ConnectionCheck
import retrofit2.HttpException
import syllabusapi.SyllabusApiProvider
import syllabusmodel.Syllabus
import syllabusmodel.SyllabusItem
import java.lang.reflect.Type

class SyllabusImpl(val api: SyllabusApiProvider) {

    @Throws(ServiceException::class)
    suspend fun getAllSyllabus(
        country: String,
        examGroup: String,
        exam: String
    ): List<SyllabusItem> {
        // Any failure of the call other than cancellation is rethrown as a ServiceException,
        // typed for parsing an HTTP error body.
        val result = try {
            withContext(Dispatchers.IO) {
                api.service().getAllSyllabus(country, examGroup, exam)
            }
        } catch (e: CancellationException) {
            // Rethrowing cancellation before the generic catch keeps coroutine cancellation
            // working, instead of reporting it as an error.
            throw e
        } catch (e: Throwable) {
            throw toServiceException(e, AllSyllabusTypeToken().type)
        }

        // A nonzero code is an API-level failure even though the HTTP call succeeded; code 0 with
        // null data gives an empty list.
        if (result.code() != 0) {
            throw result.toServiceException()
        }
        return result.data() ?: emptyList()
    }

    @Throws(ServiceException::class)
    suspend fun getSyllabus(id: String): Syllabus {
        val result: ApiResponse<Syllabus> = try {
            withContext(Dispatchers.IO) {
                api.service().getSyllabus(id)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw toServiceException(e, SyllabusTypeToken().type)
        }

        // Unlike getAllSyllabus, a code of 0 with null data is an error here, because there is no
        // empty default for a single Syllabus.
        if (result.code() == 0 && result.data() != null) {
            return result.data()!!
        }
        throw result.toServiceException()
    }

    private fun toServiceException(e: Throwable, type: Type): ServiceException {
        val se = if (e is HttpException) {
            // A missing response or body, a body that parses to null, or any exception while
            // reading or parsing all fall back to the unknown error.
            kotlin.runCatching {
                e.response()?.errorBody()?.string()?.let { body ->
                    AppConfig.gson.fromJson<ApiResponse<Any>?>(
                        body,
                        type
                    )
                }?.toServiceException() ?: ServiceException.UnknownErrorFactory.unknownError()
            }.getOrElse { ServiceException.UnknownErrorFactory.unknownError() }
        } else {
            ServiceException.UnknownErrorFactory.unknownError().apply {
                // Only non-HTTP failures get this handling: offline failures use the connection
                // message, and the original throwable is kept as the cause.
                if (!ConnectionCheck.isConnected()) {
                    useConnectionErrorMessage()
                }
                setCause(e)
            }
        }

        // Reporting and the http_error event run only in non-debuggable builds, and a null message
        // is logged as an empty string.
        if (!AppConfig.isDebuggable()) {
            AppConfig.ErrorReporter.reportError(se)
            val analytics: FirebaseAnalytics = Firebase.analytics
            analytics.logEvent(
                "http_error",
                bundleOf(
                    "code" to se.code,
                    "message" to (se.message ?: "")
                )
            )
        }
        return se
    }
}
