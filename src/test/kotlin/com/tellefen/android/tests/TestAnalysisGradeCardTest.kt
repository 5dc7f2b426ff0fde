package com.tellefen.android.tests

import host.HostBase
import host.clickOn
import host.webPagesOf
import org.robolectric.shadows.ShadowDialog
import host.scrollTo
import host.textsOf
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test

/** A submitted series test's grade card and sections row: its score, counts and questions as the server scored them. */
class TestAnalysisGradeCardTest : HostBase() {

    @Test
    fun theGradeCardAndSectionsShowTheScoring() {
        val home = openSubmittedAnalysis()
        val screen = home.window.decorView
        // pyq-01 right (4 marks), pyq-02 wrong (-1), two left: 3.0, 50% accuracy, 2 attempted.
        waitFor(home) { textsOf(screen).contains("Correct 1") }
        val card = textsOf(screen)
        assertEquals(listOf(true, true, true, true, true, true), listOf("3.0", "Correct 1", "Wrong 1", "Not Attempt 2", "50.0", "1.0").map { card.contains(it) })
        // The section's card: its figures from the scored state, then question 1 under Correct, 2
        // under Wrong, 3 and 4 under Not Attempted.
        scrollTo(screen, "Not Attempted")
        waitFor(home) { textsOf(screen).contains("2/4") }
        val row = textsOf(screen).dropWhile { it != "Section Analysis" }
        assertEquals(listOf("Physics", "Marks", "3.0/16.0", "Time", "00:00/10:00", "Accuracy", "50.0%", "Attempted", "2/4"), row.subList(1, 10))
        assertEquals(listOf("Correct", "1", "Wrong", "2", "Not Attempted", "3", "4"), row.takeLast(7))
        // The section's question map: question 2 opens in the preview.
        clickOn(screen, "View Question Map")
        waitFor(home) { ShadowDialog.getLatestDialog()?.isShowing == true && textsOf(ShadowDialog.getLatestDialog().window!!.decorView).contains("4") }
        clickOn(ShadowDialog.getLatestDialog().window!!.decorView, "2")
        waitFor(home) { home.navController.currentDestination?.route == "test-analysis/preview" }
        waitFor(home) { webPagesOf(screen).isNotEmpty() }
    }
}
