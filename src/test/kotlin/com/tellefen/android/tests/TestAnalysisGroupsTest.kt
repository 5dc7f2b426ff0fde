package com.tellefen.android.tests

import com.neetcare.neetquestion.R
import host.HostBase
import host.clickOn
import host.scrollTo
import host.textsOf
import host.waitFor
import host.webPagesOf
import org.junit.Assert.assertEquals
import org.junit.Test

/** The analysis's Subject Wise Analysis: a group per subject with its questions counted as the server scored them, and its questions previewed. */
class TestAnalysisGroupsTest : HostBase() {

    @Test
    fun theSubjectGroupsCountTheAnswers() {
        val home = openSubmittedAnalysis()
        val screen = home.window.decorView
        scrollTo(screen, home.getString(R.string.test_subject_wise_analysis))
        clickOn(screen, home.getString(R.string.test_subject_wise_analysis))
        waitFor(home) { home.navController.currentDestination?.route == "test-analysis/group/{title}/{id}?pos={pos}" }
        // One subject: its four questions, one right, one wrong, two left.
        waitFor(home) { textsOf(screen).contains("View Questions") }
        val texts = textsOf(screen)
        assertEquals(listOf(true, true, true, true), listOf("Correct 1", "Wrong 1", "None 2", "2/4").map { texts.contains(it) })
        // View Questions: the group's questions in the preview, the first one shown.
        clickOn(screen, "View Questions")
        waitFor(home) { home.navController.currentDestination?.route == "test-analysis/preview" }
        waitFor(home) { webPagesOf(screen).any { it.contains("How far does it travel in 5 s?") } }
    }
}
