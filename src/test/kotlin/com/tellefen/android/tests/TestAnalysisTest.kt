package com.tellefen.android.tests

import androidx.lifecycle.ViewModelProvider
import com.neetcare.neetquestion.R
import com.tellefen.android.tests.models.TestWithSections
import com.tellefen.android.tests.models.getPerformance
import com.tellefen.android.tests.ui.viewmodels.TestAnalysisViewModel
import com.google.gson.Gson
import host.HostBase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** A submitted series test's analysis, opened from the test's status dialog, as the server scored it. */
class TestAnalysisTest : HostBase() {

    @Test
    fun aSubmittedTestsAnalysisOpensFromItsStatus() {
        val home = openSubmittedAnalysis()
        val analysis = ViewModelProvider(home)[TestAnalysisViewModel::class.java].analysis.state
        val performance = analysis.value.value!!.performance
        assertEquals(listOf(1, 1, 2, 3.0), listOf(performance.correct, performance.wrong, performance.none, performance.marks))
    }

    @Test
    fun eachOptionalGroupLeavesOutTheLastOfItsOwnQuestions() {
        // Six questions worth 1, 2, 4, 8, 16 and 32; two of each three count.
        val questions = (0 until 6).joinToString(",") { """{"questionId": "q$it", "marks": ${1 shl it}}""" }
        val section = Gson().fromJson(
            """{"questions": [$questions], "optional": [{"start": 0, "end": 2, "max": 2}, {"start": 3, "end": 5, "max": 2}]}""",
            TestWithSections.TestSection::class.java
        )
        val performance = runBlocking { section.getPerformance(emptyMap()) }
        // The third (4) and the sixth (32) are left out.
        assertEquals(listOf(4, 27.0), listOf(performance.totalQuestions, performance.maxMarks))
    }
}
