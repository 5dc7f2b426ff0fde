package com.tellefen.android.metadata

import app.exam.Chapter
import app.exam.ChapterGroup
import app.exam.Exam
import exam.ExamGroup
import app.exam.Meta
import app.exam.Paper
import app.exam.Subject
import app.exam.Topic
import net.ApiListResult
import net.ApiResponse
import yh.f
import yh.s_2
import yh.t_2

/**
 * Calls that answer with a list return ApiListResult, and calls for a single record return
 * ApiResponse. Most also take a from value, which ChooseExamFragment passes as "pq".
 */
internal interface MetadataApi {

    @f("chapterGroups/{id}")
    suspend fun getChapterGroup(
        @s_2("id") id: String,
        @t_2("from") from: String
    ): ApiListResult<ChapterGroup>

    @f("chapters/{id}")
    suspend fun getChapter(
        @s_2("id") id: String,
        @t_2("from") from: String
    ): ApiListResult<Chapter>

    /**
     * Unlike getChapter, this takes no from value and answers with a single Chapter instead of a
     * list.
     */
    @f("chapter/meta/{id}")
    suspend fun getChapterMeta(
        @s_2("id") id: String
    ): ApiResponse<Chapter>

    @f("exams")
    suspend fun getExams(
        @t_2("country") country: String,
        @t_2("examGroup") examGroup: String,
        @t_2("from") from: String
    ): ApiListResult<Exam>

    /**
     * Every filter is a non-null String, so each level from country down to chapterGroup must be
     * supplied.
     */
    @f("chapters")
    suspend fun getChapters(
        @t_2("country") country: String,
        @t_2("examGroup") examGroup: String,
        @t_2("exam") exam: String,
        @t_2("subject") subject: String,
        @t_2("chapterGroup") chapterGroup: String,
        @t_2("from") from: String
    ): ApiListResult<Chapter>

    @f("exam/{id}")
    suspend fun getExam(
        @s_2("id") id: String,
        @t_2("country") country: String,
        @t_2("examGroup") examGroup: String
    ): ApiResponse<Exam>

    /**
     * The template is just the id, so the id string forms the whole relative path. It can name any
     * kind of item, and the answer comes back as Meta.
     */
    @f("{id}")
    suspend fun getItemById(@s_2("id") id: String): ApiResponse<Meta>

    @f("examGroups")
    suspend fun getExamGroups(
        @t_2("country") country: String,
        @t_2("from") from: String
    ): ApiListResult<ExamGroup>

    @f("subjects/{id}")
    suspend fun getSubject(
        @s_2("id") id: String,
        @t_2("from") from: String
    ): ApiListResult<Subject>

    @f("subjects")
    suspend fun getSubjects(
        @t_2("country") country: String,
        @t_2("examGroup") examGroup: String,
        @t_2("exam") exam: String,
        @t_2("from") from: String
    ): ApiListResult<Subject>

    @f("chapterTopics/{id}")
    suspend fun getChapterTopics(
        @s_2("id") id: String,
        @t_2("from") from: String
    ): ApiListResult<Topic>


    /**
     * Sections come back as bare strings, not records. All six filters plus from are required.
     */
    @f("sections")
    suspend fun getSections(
        @t_2("country") country: String,
        @t_2("examGroup") examGroup: String,
        @t_2("exam") exam: String,
        @t_2("subject") subject: String,
        @t_2("chapter") chapter: String,
        @t_2("paperId") paperId: String,
        @t_2("from") from: String
    ): ApiListResult<String>


    @f("chapterGroups")
    suspend fun getChapterGroups(
        @t_2("country") country: String,
        @t_2("examGroup") examGroup: String,
        @t_2("exam") exam: String,
        @t_2("subject") subject: String,
        @t_2("from") from: String
    ): ApiListResult<ChapterGroup>


    @f("papers")
    suspend fun getPapers(
        @t_2("country") country: String,
        @t_2("examGroup") examGroup: String,
        @t_2("exam") exam: String,
        @t_2("from") from: String
    ): ApiListResult<Paper>


}
