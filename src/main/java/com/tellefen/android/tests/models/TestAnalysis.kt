/*
 * Holds a Gson-mapped analysis of one test: its timestamps, its ids, its title and a nested
 * performance summary. It is open so that TestAttempt can add the test and the per-question state.
 */
package com.tellefen.android.tests.models

import com.google.gson.annotations.SerializedName

open class TestAnalysis {
    @SerializedName("createdAt")
    var createdAt: Long = 0L

    @SerializedName("lastUpdatedAt")
    var lastUpdatedAt: Long = 0L

    @SerializedName("analysisId")
    val analysisId: String = ""

    @SerializedName("testId")
    val testId: String = ""

    @SerializedName("title")
    val title: String = ""

    @SerializedName("performance")
    val performance: TestAnalysisPerformance = TestAnalysisPerformance()
}
