/*
 * Loads submitted quizzes as one page for the Paging library. Failures other than cancellation
 * become an error object that is reported outside debug builds and rethrown to the outer catch,
 * which returns LoadResult.Error.
 */
package com.tellefen.android.pastyearquestion.paging

import app.core.AppConfig
import androidx.core.os.bundleOf
import androidx.paging.PagingSource
import androidx.paging.PagingState
import network.ConnectionCheck
import com.tellefen.android.core.ServiceException
import com.tellefen.android.pastyearquestion.EGPastQuestion
import com.google.gson.reflect.TypeToken
import network.ApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException
import retrofit2.HttpException
import analytics.AnalyticsProvider
import com.tellefen.android.pastyearquestion.models.SubmittedQuiz

class PYQQuizzesRemoteSource : PagingSource<String, SubmittedQuiz>() {
    override fun getRefreshKey(state: PagingState<String, SubmittedQuiz>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, SubmittedQuiz> {
        try {
            // Get the api response
            val response = runCatching {
                withContext(Dispatchers.IO) {
                    // A null key, as on the first load, is sent through orEmpty instead of as
                    // null.
                    EGPastQuestion.instance.api.getQuizzes(params.key.orEmpty())
                }
            }.getOrElse { throwable: Throwable ->// Get the error model
                if (throwable is CancellationException) throw throwable
                // HTTP errors use the error from the parsed ApiResponse body; a missing body,
                // missing error or parse failure falls back to a generic unknown error.
                val errorObject = if (throwable is HttpException) {
                    runCatching{
                        val errorResponse: ApiResponse<Nothing>? =
                            throwable.response()?.errorBody()?.string()?.let {
                                AppConfig.gson.fromJson(
                                    it,
                                    object : TypeToken<ApiResponse<Nothing>>(){}.type
                                )
                            }

                        errorResponse?.error() ?: ServiceException.UnknownErrorFactory.unknownError()

                    }.getOrElse{
                        ServiceException.UnknownErrorFactory.unknownError()
                    }
                } else {
                    // Non-HTTP failures get a generic error, switched to the connection message
                    // when offline, with the original throwable kept as its cause.
                    ServiceException.UnknownErrorFactory.unknownError().also {
                        if (!ConnectionCheck.isConnected()) {
                            it.useConnectionErrorMessage()
                        }
                        it.setCause(throwable)
                    }
                }

                // Error reporting and the http_error analytics event happen only in non-debug
                // builds; a null message is logged as an empty string.
                if (!AppConfig.isDebuggable) {
                    AppConfig.ErrorReporter.reportError(errorObject)
                    AnalyticsProvider.analytics().logEvent(
                        "http_error",
                        bundleOf(
                            "code" to errorObject.code,
                            "message" to (errorObject.message?: "")
                        )
                    )
                }
                throw errorObject
            }


            // A zero code is treated as success; both keys are null, so the whole list arrives in
            // one page and no further loads follow.
            if (response.code == 0) {
                return LoadResult.Page(
                    data = response.data ?: listOf(),
                    prevKey = null,
                    nextKey = null
                )
            }
            // Any other code throws the response's own error, which the catch below converts to
            // LoadResult.Error.
            throw response.error()

        }catch (exception: ServiceException){
            exception.printStackTrace()
            return LoadResult.Error(exception)
        }
    }

}
