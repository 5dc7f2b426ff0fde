package com.tellefen.android.practice

import model.Question
import network.ApiResponse
import yh.f
import yh.s_2

interface ChapterQuestionsApi {
    /**
     * The {id} placeholder is filled from chapterCode, despite the different parameter name.
     */
    @f("questions/chapter/{id}")
    suspend fun fetchChapterQuestions(
        @s_2("id") chapterCode: String,
    ): ApiResponse<Question>
}
