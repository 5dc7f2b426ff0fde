/*
 * Keeps a process-wide list of tracking stages and fetches chapters, chapter topics and subjects
 * from the tracking endpoints under the configured base URL. When the object is first touched, its
 * init block starts a background loop that loads the stages, turns each stage's color string into
 * a Compose color and publishes the list through a state flow. Each fetch method calls the
 * Retrofit API on the IO dispatcher and returns the data when the response code is 0. Otherwise it
 * throws the response's own error. Transport and HTTP failures go through httpError, which always
 * yields a ServiceException and reports it in non-debuggable builds.
 */
package com.tellefen.android.tools

import android.graphics.Color
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.gson.reflect.TypeToken
import com.tellefen.android.core.ServiceException
import network.ApiListResult
import network.ApiResponse
import network.ApiService
import tracking.ChapterTracking as Chapter
import tracking.TopicTracking as ChapterTopic
import tracking.StageItem
import tracking.SubjectTracking as Subject
import app.core.AppConfig
import network.ConnectionCheck
import androidx.core.os.bundleOf
import retrofit2.HttpException
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import analytics.AnalyticsProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

object Tracking :
    ApiService<Tracking.TrackingApi>(
        Tracking.TrackingApi::class.java,
        AppConfig.ApiUrls.baseUrl + "tracking/"
    ) {

    /**
     * Stays an empty list until the first successful load. After that it holds stages whose
     * parsedColor is already set.
     */
    val stages = MutableStateFlow<List<StageItem>>(emptyList())

    init {
        // Retries every 500 ms until the stages have been loaded once.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            // The loop ends only through the break after a successful publish. Any failure,
            // including one from a request or from parsing a color, is reported and retried after
            // 500 ms.
            while (true) {
                try {
                    val items = loadStages()
                    for (stage in items) {
                        // Color.parseColor throws on a string it cannot read. That exception lands
                        // in the catch, so the whole batch is fetched again.
                        stage.parsedColor = androidx.compose.ui.graphics.Color(
                            Color.parseColor(
                                stage.color
                            )
                        )
                    }
                    // This is assigned only after every color has been parsed, so collectors never
                    // see a list that is only partly converted.
                    this@Tracking.stages.value = items
                    break
                } catch (e: Exception) {
                    AppConfig.ErrorReporter.reportError(e)
                    delay(500)
                }
            }
        }
    }

    private suspend fun loadStages(): List<StageItem> {
        // Only exceptions from the call itself are mapped through httpError. The error thrown
        // below for a non-zero code is thrown as it is.
        val response = try {
            withContext(Dispatchers.IO) { api().fetchStages() }
        } catch (thr: Throwable) {
            throw httpError(thr, StagesResponseType())
        }

        // A code of 0 counts as success, and null data becomes an empty list.
        return if (response.code() == 0)
            response.data() ?: emptyList()
        else
            throw response.error()
    }

    suspend fun getChapter(subjectId: String, id: String): Chapter {
        val response = try {
            withContext(Dispatchers.IO) { api().fetchChapter(subjectId, id) }
        } catch (thr: Throwable) {
            throw httpError(thr, ChapterResponseType())
        }

        return if (response.code() == 0)
            response.data()
        else
            throw response.error()
    }

    suspend fun getChapterTopics(id: String): List<ChapterTopic> {
        val response = try {
            withContext(Dispatchers.IO) { api().fetchChapterTopics(id) }
        } catch (thr: Throwable) {
            throw httpError(thr, ChapterTopicsResponseType())
        }

        return if (response.code() == 0)
            response.data() ?: emptyList()
        else
            throw response.error()
    }

    suspend fun getChapters(id: String): List<Chapter> {
        val response = try {
            withContext(Dispatchers.IO) { api().fetchChapters(id) }
        } catch (thr: Throwable) {
            throw httpError(thr, ChaptersResponseType())
        }

        return if (response.code() == 0)
            response.data() ?: emptyList()
        else
            throw response.error()
    }

    suspend fun getSubjects(id: String): List<Subject> {
        val response = try {
            withContext(Dispatchers.IO) { api().fetchSubjects(id) }
        } catch (thr: Throwable) {
            throw httpError(thr, SubjectsResponseType())
        }

        return if (response.code() == 0)
            response.data() ?: emptyList()
        else
            throw response.error()
    }

    /**
     * Every token here captures the same ApiResponse<Any> type. The error body is parsed
     * generically, and only its error() result is used.
     */
    private class StagesResponseType : TypeToken<ApiResponse<Any>>()
    private class ChapterResponseType : TypeToken<ApiResponse<Any>>()
    private class ChaptersResponseType : TypeToken<ApiResponse<Any>>()
    private class SubjectsResponseType : TypeToken<ApiResponse<Any>>()
    private class ChapterTopicsResponseType : TypeToken<ApiResponse<Any>>()

    /**
     * An HttpException has its error body parsed into an ApiResponse, and that response's error is
     * returned. A missing body, a failed parse or a null error gives the unknown error instead.
     */
    private fun httpError(t: Throwable, responseType: TypeToken<ApiResponse<Any>>): ServiceException =
        when (t) {
            is HttpException -> {
                runCatching {
                    val str = t.response()?.errorBody()?.string()
                    val response = if (str != null) AppConfig.gson.fromJson<ApiResponse<Any>>(
                        str, responseType.type
                    ) else null

                    response?.error() ?: ServiceException.UnknownErrorFactory.unknownError()
                }.getOrElse {
                    ServiceException.UnknownErrorFactory.unknownError()
                }
            }

            else -> {
                ServiceException.UnknownErrorFactory.unknownError().apply {
                    // A timeout while the device is offline gives the unknown error with the
                    // connection message. When the device is online, the generic message stays.
                    if (!ConnectionCheck.isConnected()) useConnectionErrorMessage()

                    // The original throwable is attached as the cause, so the reported error keeps
                    // the underlying stack.
                    setCause(t)
                }
            }
        }.also {
            // Outside debuggable builds, every mapped error is reported and logged as an
            // "http_error" event with its code and message. A null message is sent as "".
            if (!AppConfig.isDebuggable())
                 {
                    AppConfig.ErrorReporter.reportError(it)
                    AnalyticsProvider.firebaseAnalytics().logEvent(
                        "http_error",
                        bundleOf(
                            "code" to it.code,
                            "message" to (it.message ?: ""),
                        )
                    )
                }

        }

    /**
     * Paths are relative to the base URL ending in "tracking/". For example, fetchChapters("7")
     * requests tracking/chapters/7. List endpoints return ApiListResult, and single items return
     * ApiResponse.
     */
    interface TrackingApi {
        @GET("chapter/{sid}/{id}")
        suspend fun fetchChapter(@Path("sid") subjectId: String, @Path("id") id: String): ApiResponse<Chapter>

        @GET("stages")
        suspend fun fetchStages(): ApiListResult<StageItem>

        @GET("chapters/{id}")
        suspend fun fetchChapters(@Path("id") id: String): ApiListResult<Chapter>

        @POST("chapter")
        suspend fun postChapter(@Body chapter: Chapter): ApiResponse<Chapter>

        @POST("chapterTopic")
        suspend fun postChapterTopic(@Body chapterTopic: ChapterTopic): ApiResponse<ChapterTopic>

        @GET("chapterTopics/{id}")
        suspend fun fetchChapterTopics(@Path("id") id: String): ApiListResult<ChapterTopic>

        @GET("subjects/{id}")
        suspend fun fetchSubjects(@Path("id") id: String): ApiListResult<Subject>
    }
}
