/*
 * Declares a Retrofit GET endpoint that fetches one chapter's questions, placing the chapter code
 * into the request path.
 */
package com.tellefen.android.practice

import model.Question
import network.ApiResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface ChapterQuestionsApi {
    @GET("questions/chapter/{id}")
    suspend fun fetchChapterQuestions(
        @Path("id") chapterCode: String,
    ): ApiResponse<List<Question>>
}
