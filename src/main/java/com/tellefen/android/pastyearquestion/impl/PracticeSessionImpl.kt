/*
 * Loads and saves past-year practice sessions, choosing storage by whether a user is stored:
 * without one, the local database's session DAO is used; with one, the remote API is called on the
 * IO dispatcher. Both remote paths turn any thrown error into a ServiceException, report it
 * outside debuggable builds and rethrow it. A returned response with a nonzero code is also thrown
 * as its exception.
 */
package com.tellefen.android.pastyearquestion.impl

import androidx.core.os.bundleOf
import network.ApiResultResponse
import com.tellefen.android.auth.EGAuth
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.models.QuestionState
import com.tellefen.android.pastyearquestion.EGPastQuestion
import com.tellefen.android.pastyearquestion.database.PastYearQuestionDatabase
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionPracticeSession
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.gson.reflect.TypeToken
import app.core.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ConnectionCheck
import retrofit2.HttpException

object PracticeSessionImpl {

    suspend fun getById(id: String): PastYearQuestionPracticeSession? {
        if (!EGAuth.hasStoredUser()) {
            return PastYearQuestionDatabase.getInstance().practiceSessionDao().getSessionById(id)
        }
        val response = try {
            withContext(Dispatchers.IO) { EGPastQuestion.instance.api.getPracticeSession(id) }
        } catch (e: Throwable) {
            // Reading or decoding the HTTP error body can itself fail, so runCatching makes any
            // such failure an unknown error instead.
            val exception = if (e is HttpException) {
                runCatching {
                    val errorResponse = e.response()?.errorBody()?.string()?.let {
                        AppConfig.gson.fromJson<ApiResultResponse>(it, GetByIdResultType().type)
                    }
                    errorResponse?.toException() ?: ServiceException.unknownError()
                }.getOrElse { ServiceException.unknownError() }
            } else {
                ServiceException.unknownError().apply {
                    if (!ConnectionCheck.isConnected()) {
                        markOffline()
                    }
                    // Keeps the original throwable as the cause of the generic error, which is
                    // marked offline first when no connection is found.
                    attachCause(e)
                }
            }
            // In debuggable builds nothing is reported; otherwise a null message is sent to
            // analytics as an empty string.
            if (!AppConfig.isDebuggable()) {
                AppConfig.errorReporter.reportError(exception)
                Firebase.analytics.logEvent(
                    "http_error",
                    bundleOf("code" to exception.code, "message" to (exception.message ?: ""))
                )
            }
            throw exception
        }
        // Code 0 means success; any other code is thrown even though the call itself returned
        // normally.
        if (response.code != 0) {
            throw response.toException()
        }
        // A code-0 response with null data throws a NullPointerException here.
        return response.data!!
    }

    suspend fun submit(session: PastYearQuestionPracticeSession) {
        if (!EGAuth.hasStoredUser()) {
            // Without a stored user the session is stored locally as is, with no filtering of
            // userState.
            PastYearQuestionDatabase.getInstance().practiceSessionDao().insertSession(session)
            return
        }
        val response = try {
            // The filter replaces userState on the caller's session object, so the change stays
            // after the call. For example, an entry with timeSpent 0 and state NOT_SEEN is
            // dropped, while one with timeSpent 0 and any other state is kept.
            withContext(Dispatchers.IO) {
                // Only send questions that were seen or had time spent on them
                session.state.userState = session.state.userState.filterValues { it.timeSpent > 0L || it.state != QuestionState.NOT_SEEN }.toMutableMap()
                EGPastQuestion.instance.api.savePracticeSession(session)
            }
        } catch (e: Throwable) {
            val exception = if (e is HttpException) {
                runCatching {
                    val errorResponse = e.response()?.errorBody()?.string()?.let {
                        AppConfig.gson.fromJson<ApiResultResponse>(it, SubmitResultType().type)
                    }
                    errorResponse?.toException() ?: ServiceException.unknownError()
                }.getOrElse { ServiceException.unknownError() }
            } else {
                ServiceException.unknownError().apply {
                    if (!ConnectionCheck.isConnected()) {
                        markOffline()
                    }
                    attachCause(e)
                }
            }
            if (!AppConfig.isDebuggable()) {
                AppConfig.errorReporter.reportError(exception)
                Firebase.analytics.logEvent(
                    "http_error",
                    bundleOf("code" to exception.code, "message" to (exception.message ?: ""))
                )
            }
            throw exception
        }
        if (response.code != 0) {
            throw response.toException()
        }
    }

    /**
     * These tokens give gson the target type when decoding error bodies.
     */
    class GetByIdResultType : TypeToken<ApiResultResponse>()
    class SubmitResultType : TypeToken<ApiResultResponse>()
}
