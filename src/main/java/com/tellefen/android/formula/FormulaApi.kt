/*
 * Retrofit endpoint that fetches one chapter's formulas by id, relative to the service base URL.
 */
package com.tellefen.android.formula

import network.ApiListResult
import formula.FormulaData
import retrofit2.http.GET
import retrofit2.http.Path

interface FormulaApi {
    
    @GET("chapter/{id}")
    suspend fun getChapter(@Path("id") id: String) : ApiListResult<FormulaData>
}
