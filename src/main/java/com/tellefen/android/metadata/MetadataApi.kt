/*
 * Declares the Retrofit endpoints of the metadata backend, resolved against the base URL given to
 * ApiService in EGMetadata. Endpoints with an {id} path fetch one item or the children of one
 * item, while the plain endpoints filter by country, exam group, exam and subject as query
 * parameters. Single items come back as ApiResponse and lists as ApiListResult.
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
import network.ApiListResult
import network.ApiResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface MetadataApi {

    /**
     * Path id plus a from query; EGMetadata reaches this through its getChapterGroups(id, from)
     * overload.
     */
    @GET("chapterGroups/{id}")
    suspend fun getChapterGroup(
        @Path("id") id: String,
        @Query("from") from: String
    ): ApiListResult<ChapterGroup>

    @GET("chapters/{id}")
    suspend fun getChapter(
        @Path("id") id: String,
        @Query("from") from: String
    ): ApiListResult<Chapter>

    /**
     * Singular chapter/meta path, distinct from chapters/{id} above, and returns a single Chapter
     * rather than a list.
     */
    @GET("chapter/meta/{id}")
    suspend fun getChapterMeta(
        @Path("id") id: String
    ): ApiResponse<Chapter>

    @GET("exams")
    suspend fun getExams(
        @Query("country") country: String,
        @Query("examGroup") examGroup: String,
        @Query("from") from: String
    ): ApiListResult<Exam>

    /**
     * Every parameter is a non-null String, so Retrofit sends each query on every request,
     * including empty values such as the chapterGroup that EGMetadata passes.
     */
    @GET("chapters")
    suspend fun getChapters(
        @Query("country") country: String,
        @Query("examGroup") examGroup: String,
        @Query("exam") exam: String,
        @Query("subject") subject: String,
        @Query("chapterGroup") chapterGroup: String,
        @Query("from") from: String
    ): ApiListResult<Chapter>

    @GET("exam/{id}")
    suspend fun getExam(
        @Path("id") id: String,
        @Query("country") country: String,
        @Query("examGroup") examGroup: String
    ): ApiResponse<Exam>

    /**
     * The id forms the whole relative path under the base URL; Retrofit encodes path values by
     * default, so a slash inside the id does not add a path segment.
     */
    @GET("{id}")
    suspend fun getItemById(@Path("id") id: String): ApiResponse<Meta>

    @GET("examGroups")
    suspend fun getExamGroups(
        @Query("country") country: String,
        @Query("from") from: String
    ): ApiListResult<ExamGroup>

    @GET("subjects/{id}")
    suspend fun getSubject(
        @Path("id") id: String,
        @Query("from") from: String
    ): ApiListResult<Subject>

    @GET("subjects")
    suspend fun getSubjects(
        @Query("country") country: String,
        @Query("examGroup") examGroup: String,
        @Query("exam") exam: String,
        @Query("from") from: String
    ): ApiListResult<Subject>

    @GET("chapterTopics/{id}")
    suspend fun getChapterTopics(
        @Path("id") id: String,
        @Query("from") from: String
    ): ApiListResult<Topic>


    /**
     * Results come back as plain strings rather than model objects.
     */
    @GET("sections")
    suspend fun getSections(
        @Query("country") country: String,
        @Query("examGroup") examGroup: String,
        @Query("exam") exam: String,
        @Query("subject") subject: String,
        @Query("chapter") chapter: String,
        @Query("paperId") paperId: String,
        @Query("from") from: String
    ): ApiListResult<String>


    @GET("chapterGroups")
    suspend fun getChapterGroups(
        @Query("country") country: String,
        @Query("examGroup") examGroup: String,
        @Query("exam") exam: String,
        @Query("subject") subject: String,
        @Query("from") from: String
    ): ApiListResult<ChapterGroup>


    @GET("papers")
    suspend fun getPapers(
        @Query("country") country: String,
        @Query("examGroup") examGroup: String,
        @Query("exam") exam: String,
        @Query("from") from: String
    ): ApiListResult<Paper>


}
