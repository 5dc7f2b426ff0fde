/*
 * Fetches a chapter's formulas on the IO dispatcher and turns every failure into a
 * ServiceException. HTTP errors are parsed from their JSON error body. Other errors become a
 * generic error, worded as a connection problem when offline. Outside debug builds each failure is
 * reported and logged to analytics before it is rethrown.
 */
package com.tellefen.android.formula

import analytics.AnalyticsProvider
import androidx.core.os.bundleOf
import network.ApiResponse
import network.ApiService
import com.tellefen.android.core.ServiceException
import com.google.gson.reflect.TypeToken
import app.core.AppConfig
import network.ConnectionCheck
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException
import formula.FormulaData
import retrofit2.HttpException

object FormulaService : ApiService<FormulaApi>(FormulaApi::class.java, "https://theory.learnapi.example/v1/formula/") {

    @Throws(ServiceException::class)
    suspend fun getFormulasByChapterId(id: String): List<FormulaData> {
        return try {
            withContext(Dispatchers.IO) {api().getChapter(id)}
        } catch (e: Throwable) {
            // Cancellation is rethrown as is, so a cancelled coroutine is never reported as an
            // error.
            if (e is CancellationException) throw e
            val err = if(e is HttpException) {
                // A null body, a read failure or a parse failure all fall back to an unknown
                // error.
                runCatching {
                    val bodyJson: String? = e.response()?.errorBody()?.string()
                    bodyJson?.let {
                        AppConfig.gson.fromJson<ApiResponse<Any>>(it, object:TypeToken<ApiResponse<Any>>(){}.type)
                    }?.toServiceException() ?: ServiceException.unknownError()
                }.getOrElse {
                    ServiceException.unknownError()
                }

            } else ServiceException.unknownError().apply {
                if(!ConnectionCheck.isConnected()) useConnectionErrorMessage()
                setCause(e)
            }
            if(!AppConfig.isDebug) {
                AppConfig.errorReporter.reportError(err)
                AnalyticsProvider.get().logEvent("http_error", bundleOf(
                    "code" to err.code,
                    "message" to (err.message ?: ""),
                ))
            }
            throw err
        }.let {
            // Code 0 means success, and null data becomes an empty list. Any other code is thrown
            // as its exception.
            if(it.code() == 0) it.data()?: listOf() else throw it.toServiceException()
        }
    }
}
