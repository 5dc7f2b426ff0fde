/*
 * Bookmarks past-year questions into groups, either through the remote API or, when the device is
 * not online and the call is not forced remote, directly in the local PastYearQuestionDatabase.
 * Each of submit, move and delete first chooses a path. On the remote path the call runs on
 * Dispatchers.IO, and failures go through one conversion. An HttpException's error body is parsed
 * into an ApiResultResponse; any other throwable becomes an unknown error that carries the cause.
 * Outside debuggable builds the error is reported and logged as an analytics event before it is
 * thrown. A delivered response whose code is not 0 is also turned into a ServiceException.
 */
package com.tellefen.android.pastyearquestion.impl

import analytics.AnalyticsProvider
import android.widget.Toast
import androidx.core.os.bundleOf
import network.ApiListResponse
import network.ApiResultResponse
import app.core.AppConfig
import com.tellefen.android.core.ServiceException
import com.tellefen.android.pastyearquestion.EGPastQuestion
import com.tellefen.android.pastyearquestion.database.PastYearQuestionDatabase
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarked
import com.google.gson.reflect.TypeToken
import java.util.Date
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ConnectionCheck
import retrofit2.HttpException

/**
 * Holds no fields of its own; all shared state is reached through EGPastQuestion.instance,
 * AppConfig, ConnectionCheck and the database singleton.
 */
internal object BookmarkQuestionImpl {

  /**
   * Returns true when the bookmark was accepted remotely with code 0 or inserted locally. Returns
   * false when the local path refused it and showed a toast. Throws ServiceException on any remote
   * failure.
   */
  @Throws(ServiceException::class)
  suspend fun submit(
      q: PastYearQuestionBookmarked,
      forceRemote: Boolean
  ): Boolean {
    if (forceRemote || ConnectionCheck.isOnline()) {
      val response = try {
        withContext(Dispatchers.IO) {
          EGPastQuestion.instance.api
              .addBookmarkQuestion(id = q.groupId, create = q)
        }
      } catch (e: Throwable) {
        // Cancellation must propagate unchanged so the coroutine actually stops, rather than
        // reaching callers as an ordinary service error.
        if (e is CancellationException) throw e
        // Turn the failure into a ServiceException and report it before rethrowing
        val serviceException = if (e is HttpException) {
          // A failure while reading or parsing the error body, such as malformed JSON, falls back
          // to an unknown error instead of escaping. A missing body gives a null error and the
          // same fallback.
          runCatching {
            val error = e.response()?.errorBody()?.string()?.let {
              AppConfig.gson.fromJson<ApiResultResponse>(it, object : TypeToken<ApiResultResponse>() {}.type)
            }
            error?.toServiceException() ?: ServiceException.unknownError()
          }.getOrElse { ServiceException.unknownError() }
        } else {
          ServiceException.unknownError().also {
            // Connectivity is checked after the failure, so the no-connection flag reflects the
            // state when the error happened, not when the call began.
            if (!ConnectionCheck.isConnected()) {
              it.markNoConnection()
            }
            it.attachCause(e)
          }
        }
        // Reporting is skipped in debuggable builds, but the exception is still thrown either way.
        if (!AppConfig.isDebuggable()) {
          AppConfig.errorReporter.report(serviceException)
          AnalyticsProvider.firebaseAnalytics().logEvent(
              "http_error",
              bundleOf(
                  "code" to serviceException.code,
                  "message" to (serviceException.message ?: "")
              )
          )
        }
        throw serviceException
      }
      // A delivered response can still carry an application error. Code 0 means success; any other
      // code is converted and thrown.
      if (response.code() == 0) {
        return true
      } else {
        throw response.toServiceException()
      }
    } else {
      val database = PastYearQuestionDatabase.getInstance()
      // A null count from the DAO is treated as an empty group.
      val questionCount = database.questionDao().countByGroup(q.groupId) ?: 0
      // The cap only blocks new questions. At 90 or more, a question already in the group falls
      // through to the duplicate check below. For example, with a count of 90 and the question
      // present, the call ends with the "already exists" toast and returns false.
      if (questionCount >= 90) {
        val mQuestion =
          database.questionDao().findBookmark(q.groupId, q.questionId)
        if (mQuestion == null) {
          // Toasts are shown on the main thread, so this switches to Dispatchers.Main from
          // whatever dispatcher the caller is on.
          withContext(Dispatchers.Main) {
            Toast.makeText(
                AppConfig.getContext(),
                "A group can't contain more than 90 questions. create another group and try again",
                Toast.LENGTH_LONG
            ).show()
          }
          return false
        }
      }
      val mQuestion =
        database.questionDao().findBookmark(q.groupId, q.questionId)
      // Insert only when this groupId and questionId pair is not yet bookmarked; a duplicate is
      // rejected rather than overwritten.
      if (mQuestion == null) {
        database.questionDao().upsert(q)
        return true
      } else {
        withContext(Dispatchers.Main) {
          Toast.makeText(AppConfig.getContext(), "Question already exists", Toast.LENGTH_LONG)
            .show()
        }
        return false
      }
    }
  }

  /**
   * Always goes to the network, with no offline fallback. It returns the whole response on code 0
   * so the caller receives the list; otherwise it throws.
   */
  @Throws(ServiceException::class)
  suspend fun loadRemoteList(
      id: String, token: String?
  ): ApiListResponse<PastYearQuestionBookmarked> {
    val response = try {
      withContext(Dispatchers.IO) {
        // The token is passed through as given, including null.
        EGPastQuestion.instance.api.getBookmarkedQuestionEntity(id, token)
      }
    } catch (e: Throwable) {
      if (e is CancellationException) throw e
      // Turn the failure into a ServiceException and report it before rethrowing
      val serviceException = if (e is HttpException) {
        runCatching {
          val error = e.response()?.errorBody()?.string()?.let {
            AppConfig.gson.fromJson<ApiResultResponse>(it, object : TypeToken<ApiResultResponse>() {}.type)
          }
          error?.toServiceException() ?: ServiceException.unknownError()
        }.getOrElse { ServiceException.unknownError() }
      } else {
        ServiceException.unknownError().also {
          if (!ConnectionCheck.isConnected()) {
            it.markNoConnection()
          }
          it.attachCause(e)
        }
      }
      if (!AppConfig.isDebuggable()) {
        AppConfig.errorReporter.report(serviceException)
        AnalyticsProvider.firebaseAnalytics().logEvent(
            "http_error",
            bundleOf(
                "code" to serviceException.code,
                "message" to (serviceException.message ?: "")
            )
        )
      }
      throw serviceException
    }
    if (response.code() == 0) {
      return response
    } else {
      throw response.toServiceException()
    }
  }

  /**
   * Moves bookmark id from groupId to newGroupId. Offline, a missing bookmark is ignored without
   * error. An existing one is deleted and stored again under the new group.
   */
  @Throws(ServiceException::class)
  suspend fun move(
      id: String, groupId: String, newGroupId: String, forceRemote: Boolean
  ) {
    if (forceRemote || ConnectionCheck.isOnline()) {
      val response = try {
        withContext(Dispatchers.IO) {
          EGPastQuestion.instance.api
              .moveBookmarkQuestion(id, groupId, newGroupId)
        }
      } catch (e: Throwable) {
        if (e is CancellationException) throw e
        // Turn the failure into a ServiceException and report it before rethrowing
        val serviceException = if (e is HttpException) {
          runCatching {
            val error = e.response()?.errorBody()?.string()?.let {
              AppConfig.gson.fromJson<ApiResultResponse>(it, object : TypeToken<ApiResultResponse>() {}.type)
            }
            error?.toServiceException() ?: ServiceException.unknownError()
          }.getOrElse { ServiceException.unknownError() }
        } else {
          ServiceException.unknownError().also {
            if (!ConnectionCheck.isConnected()) {
              it.markNoConnection()
            }
            it.attachCause(e)
          }
        }
        if (!AppConfig.isDebuggable()) {
          AppConfig.errorReporter.report(serviceException)
          AnalyticsProvider.firebaseAnalytics().logEvent(
              "http_error",
              bundleOf(
                  "code" to serviceException.code,
                  "message" to (serviceException.message ?: "")
              )
          )
        }
        throw serviceException
      }
      // move returns nothing, so success is just the absence of an exception.
      if (response.code() != 0) {
        throw response.toServiceException()
      }
    } else {
      val database = PastYearQuestionDatabase.getInstance()
      val q = database.questionDao().findBookmarkById(groupId, id) ?: return
      // Deleting first means the entry under the old group does not remain alongside the copy.
      database.questionDao().deleteBookmarks(q)
      // createdAt is set to the time of the move rather than kept from the original bookmark.
      database.questionDao()
          .upsert(q.copy(groupId = newGroupId, createdAt = Date()))
    }
  }

  /**
   * Removes bookmark id from groupId. The remote call sends groupId both as a separate argument
   * and in the body map next to questionId. Offline, an absent bookmark returns quietly.
   */
  @Throws(ServiceException::class)
  suspend fun delete(id: String, groupId: String, forceRemote: Boolean) {
    if (forceRemote || ConnectionCheck.isOnline()) {
      val response = try {
        withContext(Dispatchers.IO) {
          EGPastQuestion.instance.api
              .deleteBookmarkQuestion(
                  groupId, mapOf(
                  "questionId" to id,
                  "groupId" to groupId
              )
              )
        }
      } catch (e: Throwable) {
        if (e is CancellationException) throw e
        // Turn the failure into a ServiceException and report it before rethrowing
        val serviceException = if (e is HttpException) {
          runCatching {
            val error = e.response()?.errorBody()?.string()?.let {
              AppConfig.gson.fromJson<ApiResultResponse>(it, object : TypeToken<ApiResultResponse>() {}.type)
            }
            error?.toServiceException() ?: ServiceException.unknownError()
          }.getOrElse { ServiceException.unknownError() }
        } else {
          ServiceException.unknownError().also {
            if (!ConnectionCheck.isConnected()) {
              it.markNoConnection()
            }
            it.attachCause(e)
          }
        }
        if (!AppConfig.isDebuggable()) {
          AppConfig.errorReporter.report(serviceException)
          AnalyticsProvider.firebaseAnalytics().logEvent(
              "http_error",
              bundleOf(
                  "code" to serviceException.code,
                  "message" to (serviceException.message ?: "")
              )
          )
        }
        throw serviceException
      }
      // As in move, a non-zero code is the only remote result that signals failure after a
      // delivered response.
      if (response.code() != 0) {
        throw response.toServiceException()
      }
    } else {
      val database = PastYearQuestionDatabase.getInstance()
      // The lookup takes groupId first and then the bookmark id, matching the order used in move.
      val q = database.questionDao().findBookmarkById(groupId, id) ?: return
      database.questionDao().deleteBookmarks(q)
    }
  }

}
