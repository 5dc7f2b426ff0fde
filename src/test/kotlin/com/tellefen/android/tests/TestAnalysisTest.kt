package com.tellefen.android.tests

import androidx.lifecycle.ViewModelProvider
import com.neetcare.neetquestion.R
import com.tellefen.android.tests.ui.viewmodels.TestAnalysisViewModel
import host.HostBase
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
}
