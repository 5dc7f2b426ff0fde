/*
 * Wraps the metadata backend in suspend functions that return plain model objects. Each public
 * function hands a lambda to call, which runs it on the shared ApiService and unwraps the result
 * with data(). The nested request classes instead call api directly and return the raw response,
 * each next to a TypeToken subclass for ApiError.
 */
package com.tellefen.android.metadata

import app.exam.Chapter
import app.exam.ChapterGroup
import app.exam.Exam
import app.exam.ExamGroup
import app.exam.Meta
import app.exam.Paper
import app.exam.Subject
import app.exam.Topic
import com.google.gson.reflect.TypeToken
import network.ApiError
import network.ApiResponse
import network.ApiService

object EGMetadata {

    private val service = ApiService(MetadataApi::class.java, "https://metadata.api.example/v1/")

    /**
     * Reads through to service.api on every access rather than caching it here; the nested request
     * classes reach the endpoints through this.
     */
    internal val api: MetadataApi get() = service.api

    /**
     * Runs one backend call and gives back its data, or throws a ServiceException.
     */
    private suspend fun <T> call(block: suspend MetadataApi.() -> ApiResponse<T>): T = service.call(block).data()

    /**
     * Inside the lambda, MetadataApi is the innermost implicit receiver, so getExam here resolves
     * to the endpoint, not back to this wrapper with the same signature.
     */
    suspend fun getExam(id: String, country: String, examGroup: String): Exam =
        call { getExam(id, country, examGroup) }

    suspend fun getExamGroups(country: String, from: String): List<ExamGroup> =
        call { getExamGroups(country, from) }

    suspend fun getExams(country: String, examGroup: String, from: String): List<Exam> =
        call { getExams(country, examGroup, from) }

    suspend fun getSubjects(country: String, examGroup: String, exam: String, from: String): List<Subject> =
        call { getSubjects(country, examGroup, exam, from) }

    suspend fun getChapterGroups(id: String, from: String): List<ChapterGroup> =
        call { getChapterGroup(id, from) }

    suspend fun getChapterGroups(country: String, examGroup: String, exam: String, subject: String, from: String): List<ChapterGroup> =
        call { getChapterGroups(country, examGroup, exam, subject, from) }

    suspend fun getChapters(id: String, from: String): List<Chapter> =
        call { getChapter(id, from) }

    /**
     * The chapterGroup query is fixed to an empty string, so this overload gives callers no way to
     * set it.
     */
    suspend fun getChapters(country: String, examGroup: String, exam: String, subject: String, from: String): List<Chapter> =
        call { getChapters(country, examGroup, exam, subject, "", from) }

    suspend fun getChapterById(id: String): Chapter =
        call { getChapterMeta(id) }

    suspend fun getChapterTopics(id: String, from: String): List<Topic> =
        call { getChapterTopics(id, from) }

    suspend fun getMeta(id: String): Meta =
        call { getItemById(id) }

    suspend fun getPapers(country: String, examGroup: String, exam: String, from: String): List<Paper> =
        call { getPapers(country, examGroup, exam, from) }

    /**
     * Subclassing TypeToken keeps ApiError as a type argument that Gson can read at runtime.
     */
    class ExamErrorType : TypeToken<ApiError>()

    class ExamRequest(
        private val id: String,
        private val country: String,
        private val examGroup: String
    ) {
        /**
         * Returns the ApiResponse as it is, without call's unwrapping, so success and error
         * handling is left to the caller.
         */
        suspend operator fun invoke() = api.getExam(
            id = id,
            country = country,
            examGroup = examGroup
        )
    }

    class ExamGroupsErrorType : TypeToken<ApiError>()

    class ExamGroupsRequest(
        private val country: String,
        private val from: String
    ) {
        suspend operator fun invoke() = api.getExamGroups(
            country = country,
            from = from
        )
    }

    class ExamsErrorType : TypeToken<ApiError>()

    class ExamsRequest(
        private val country: String,
        private val examGroup: String,
        private val from: String
    ) {
        suspend operator fun invoke() = api.getExams(
            country = country,
            examGroup = examGroup,
            from = from
        )
    }

}
