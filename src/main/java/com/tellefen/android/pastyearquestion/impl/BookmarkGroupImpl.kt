/*
 * Creates, renames, deletes and lists bookmark groups, and fetches the questions in a group. Each
 * method decides between two paths on entry: when forceNetwork is false and the device is offline
 * it reads or writes only PastYearQuestionDatabase, and otherwise it calls the remote API on
 * Dispatchers.IO without touching the local database. Every network path turns failures into a
 * ServiceException and reports it in non-debuggable builds. A response code of 0 counts as
 * success.
 */
package com.tellefen.android.pastyearquestion.impl

import androidx.core.os.bundleOf
import analytics.AnalyticsProvider
import app.core.AppConfig
import network.ApiResultResponse
import network.ConnectionCheck
import com.tellefen.android.core.ServiceException
import com.tellefen.android.pastyearquestion.EGPastQuestion
import com.tellefen.android.pastyearquestion.database.PastYearQuestionDatabase
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup
import com.tellefen.android.pastyearquestion.models.PastYearQuestion
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Holds no fields, so calls need no set order; each one fetches the database and API singletons
 * when it runs.
 */
internal object BookmarkGroupImpl {

    /**
     * Offline, removes the group row and then that group's question rows; online, sends only the
     * groupId and ignores any payload that comes back.
     */
    suspend fun delete(id: String, forceNetwork: Boolean) {
        // Without forceNetwork and while offline, work on the local database only
        if (!forceNetwork && !ConnectionCheck.isOnline()) {
            PastYearQuestionDatabase.getInstance().let { q ->
                q.bookmarkDao().getGroupById(id)?.let { group: PastYearQuestionBookmarkGroup ->
                    q.bookmarkDao().deleteGroups(group)
                    // Runs only inside the let on a found group, so an unknown id changes nothing
                    // and leaves any question rows with that groupId in place.
                    q.questionDao().deleteByGroup(id)
                }
            }
            // Returning here keeps the offline path from also reaching the network call below.
            return
        }
        // runCatching turns any throwable from the call, HTTP or transport, into a failed Result
        // for recover to classify.
        runCatching {
            withContext(Dispatchers.IO) {
                EGPastQuestion.instance.api.deleteBookmarkGroup(
                    body = mapOf(
                        "groupId" to id
                    )
                )
            }
        }.recover { error ->
            val serviceException = if (error is HttpException) {
                // Reads the server's error body as an ApiResultResponse so its own code and
                // message reach the caller; a missing, empty or unparsable body falls back to
                // unknownError instead of throwing a parse error.
                runCatching {
                    error.response()?.errorBody()?.string()
                        ?.let { AppConfig.gson.fromJson<ApiResultResponse>(it, object : TypeToken<ApiResultResponse>() {}.type) }
                        ?.toServiceException() ?: ServiceException.unknownError()
                }.getOrElse { ServiceException.unknownError() }
            } else {
                // Non-HTTP failures such as timeouts get a generic error, with the connection
                // message only when there is no connection, and keep the original throwable as the
                // cause.
                ServiceException.unknownError().also {
                    if (!ConnectionCheck.isConnected()) {
                        it.useConnectionErrorMessage()
                    }
                    it.setCause(error)
                }
            }
            // Only non-debuggable builds report and log; a null message becomes an empty string so
            // the analytics bundle always carries both keys.
            if (!AppConfig.isDebuggable()) {
                AppConfig.errorReporter.reportError(serviceException)
                AnalyticsProvider.analytics().logEvent(
                    "http_error",
                    bundleOf("code" to serviceException.code, "message" to (serviceException.message ?: ""))
                )
            }
            // recover does not catch what its own block throws, so this exception leaves the
            // method directly and getOrThrow only ever sees a successful response.
            throw serviceException
        }.getOrThrow().let { response ->
            when (response.code) {
                // Any code other than 0 fails even when the HTTP status was a success, because the
                // API body carries its own result code.
                0 -> {/* no-thing to do */
                }

                else -> throw response.toServiceException()
            }
        }
    }

    /**
     * Offline, collects the question ids stored under the group and resolves them through
     * getBatchQuestions; online, the server returns the full question list.
     */
    suspend fun getQuestions(id: String, forceNetwork: Boolean): List<PastYearQuestion> {
        if (!forceNetwork && !ConnectionCheck.isOnline()) {
            // The return inside also leaves the function with the offline list, so the network
            // code is reached only when the condition is false.
            PastYearQuestionDatabase.getInstance()
                .questionDao()
                .getQuestionIdsByGroup(id)
                .let { EGPastQuestion.instance.getBatchQuestions(it) }
                .also { return it }
        }
        return runCatching {
            withContext(Dispatchers.IO) {
                EGPastQuestion.instance.api.getBookmarkedQuestion(id)
            }
        }.recover { error ->
            val serviceException = if (error is HttpException) {
                runCatching {
                    error.response()?.errorBody()?.string()
                        ?.let { AppConfig.gson.fromJson<ApiResultResponse>(it, object : TypeToken<ApiResultResponse>() {}.type) }
                        ?.toServiceException() ?: ServiceException.unknownError()
                }.getOrElse { ServiceException.unknownError() }
            } else {
                ServiceException.unknownError().also {
                    if (!ConnectionCheck.isConnected()) {
                        it.useConnectionErrorMessage()
                    }
                    it.setCause(error)
                }
            }
            if (!AppConfig.isDebuggable()) {
                AppConfig.errorReporter.reportError(serviceException)
                AnalyticsProvider.analytics().logEvent(
                    "http_error",
                    bundleOf("code" to serviceException.code, "message" to (serviceException.message ?: ""))
                )
            }
            throw serviceException
        }.getOrThrow().let { response ->
            when (response.code) {
                // A null data field becomes an empty list, so callers cannot tell a missing
                // payload from a group with no questions.
                0 -> return response.data ?: emptyList()
                else -> throw response.toServiceException()
            }
        }
    }

    /**
     * Offline groups get their count filled in locally; online groups carry whatever count the
     * server sent.
     */
    suspend fun loadAll(forceNetwork: Boolean): List<PastYearQuestionBookmarkGroup> {
        if (!forceNetwork && !ConnectionCheck.isOnline()) {
            PastYearQuestionDatabase.getInstance()
                .let { d ->
                    d.bookmarkDao()
                        .getAllGroups()
                        .map { g ->
                            g.also {
                                // Mutates each entity the DAO returned; a group with 3 question
                                // rows gets count 3, and a null from countByGroup becomes 0.
                                g.count = d.questionDao().countByGroup(g.groupId) ?: 0
                            }
                        }
                        .also { return it }
                }
        }
        return runCatching {
            withContext(Dispatchers.IO) {
                EGPastQuestion.instance.api.getBookmarkGroups()
            }
        }.recover { error ->
            val serviceException = if (error is HttpException) {
                runCatching {
                    error.response()?.errorBody()?.string()
                        ?.let { AppConfig.gson.fromJson<ApiResultResponse>(it, object : TypeToken<ApiResultResponse>() {}.type) }
                        ?.toServiceException() ?: ServiceException.unknownError()
                }.getOrElse { ServiceException.unknownError() }
            } else {
                ServiceException.unknownError().also {
                    if (!ConnectionCheck.isConnected()) {
                        it.useConnectionErrorMessage()
                    }
                    it.setCause(error)
                }
            }
            if (!AppConfig.isDebuggable()) {
                AppConfig.errorReporter.reportError(serviceException)
                AnalyticsProvider.analytics().logEvent(
                    "http_error",
                    bundleOf("code" to serviceException.code, "message" to (serviceException.message ?: ""))
                )
            }
            throw serviceException
        }.getOrThrow().let { response ->
            when (response.code) {
                // A null list becomes empty, matching getQuestions.
                0 -> return response.data ?: emptyList()
                else -> throw response.toServiceException()
            }
        }
    }

    /**
     * Offline, stores the whole group entity; online, sends only groupId, title and createdAt.
     */
    suspend fun submit(group: PastYearQuestionBookmarkGroup, forceNetwork: Boolean) {
        if (!forceNetwork && !ConnectionCheck.isOnline()) {
            PastYearQuestionDatabase.getInstance().bookmarkDao()
                .insertGroup(group)
            return
        }
        runCatching {
            // A fresh SimpleDateFormat is built for each call, so no formatter is shared across
            // threads; a createdAt of 0 ms formats as 1970-01-01T00:00:00.000Z.
            withContext(Dispatchers.IO) {
                // Locale.US keeps the formatted createdAt in ASCII digits whatever the device
                // locale. 'Z' is a quoted literal in the pattern, so the formatter is set to UTC.
                EGPastQuestion.instance.api.createBookmarkGroup(
                    body = mapOf(
                        "groupId" to group.groupId,
                        "title" to group.title,
                        "createdAt" to SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(group.createdAt)
                    )
                )
            }
        }.recover { error ->
            val serviceException = if (error is HttpException) {
                runCatching {
                    error.response()?.errorBody()?.string()
                        ?.let { AppConfig.gson.fromJson<ApiResultResponse>(it, object : TypeToken<ApiResultResponse>() {}.type) }
                        ?.toServiceException() ?: ServiceException.unknownError()
                }.getOrElse { ServiceException.unknownError() }
            } else {
                ServiceException.unknownError().also {
                    if (!ConnectionCheck.isConnected()) {
                        it.useConnectionErrorMessage()
                    }
                    it.setCause(error)
                }
            }
            if (!AppConfig.isDebuggable()) {
                AppConfig.errorReporter.reportError(serviceException)
                AnalyticsProvider.analytics().logEvent(
                    "http_error",
                    bundleOf("code" to serviceException.code, "message" to (serviceException.message ?: ""))
                )
            }
            throw serviceException
        }.getOrThrow().let { response ->
            when (response.code) {
                // Success has nothing to store locally, since the online path never writes the
                // group to the database.
                0 -> {/* no-thing to do */
                }

                else -> throw response.toServiceException()
            }
        }
    }

    /**
     * Renames a group: offline by rewriting the stored row, online by sending groupId and title.
     */
    suspend fun update(id: String, title: String, forceNetwork: Boolean) {
        if (!forceNetwork && !ConnectionCheck.isOnline()) {
            PastYearQuestionDatabase.getInstance()
                .let { dao ->
                    dao.bookmarkDao()
                        .getGroupById(id)
                        ?.let { g ->
                            dao.bookmarkDao().updateGroup(g.copy(title = title))
                        }
                }
            // Returning here keeps the offline rename from also calling the API.
            return
        }
        runCatching {
            withContext(Dispatchers.IO) {
                // Runs on Dispatchers.IO like the other calls, so the suspend caller's dispatcher
                // is not blocked by the request.
                EGPastQuestion.instance.api.updateBookmarkGroup(
                    body = mapOf("groupId" to id, "title" to title)
                )
            }
        }.recover { error ->
            val serviceException = if (error is HttpException) {
                runCatching {
                    error.response()?.errorBody()?.string()
                        ?.let { AppConfig.gson.fromJson<ApiResultResponse>(it, object : TypeToken<ApiResultResponse>() {}.type) }
                        ?.toServiceException() ?: ServiceException.unknownError()
                }.getOrElse { ServiceException.unknownError() }
            } else {
                ServiceException.unknownError().also {
                    if (!ConnectionCheck.isConnected()) {
                        it.useConnectionErrorMessage()
                    }
                    it.setCause(error)
                }
            }
            if (!AppConfig.isDebuggable()) {
                AppConfig.errorReporter.reportError(serviceException)
                AnalyticsProvider.analytics().logEvent(
                    "http_error",
                    bundleOf("code" to serviceException.code, "message" to (serviceException.message ?: ""))
                )
            }
            throw serviceException
        }.getOrThrow().let { response ->
            when (response.code) {
                // As in delete, a code of 0 means the rename succeeded and nothing else needs to
                // happen.
                0 -> {/* no-thing to do */
                }

                else -> throw response.toServiceException()
            }
        }
    }

}
