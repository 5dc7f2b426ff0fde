package com.tellefen.android.pastyearquestion

import app.testanalysis.Question
import com.neetcare.neetquestion.R
import com.tellefen.android.core.models.QuestionState
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionPracticeSession
import com.tellefen.android.pastyearquestion.impl.PracticeSessionImpl
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.HostBase
import host.clickOn
import host.clickOnDescribed
import host.runFrom
import host.signIn
import host.textsOf
import host.typeInto
import host.topWindow
import host.waitFor
import java.util.Date
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowChoreographer

/** A chapter's practice statistics, computed by the server from the account's stored practice sessions. */
class ChapterStatisticsTest : HostBase() {

    /** The loading indicators animate for ever: frames come at vsync times as the clock moves, as on a screen. */
    @Before
    fun framesAtVsync() = ShadowChoreographer.setPaused(true)

    /** Home → Past Years Questions → Physics: the subject's chapters, after [before]. */
    private fun openPhysicsChapters(before: () -> Unit): HomeActivity {
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        before()
        val screen = home.window.decorView
        waitFor(home) { textsOf(screen).contains(home.getString(R.string.past_years_questions)) }
        clickOn(screen, home.getString(R.string.past_years_questions))
        waitFor(home) { textsOf(screen).contains("Physics") }
        clickOn(screen, "Physics")
        waitFor(home) { textsOf(screen).contains("Kinematics") }
        return home
    }

    @Test
    fun aChaptersPracticeStatisticsComeFromItsStoredSessions() {
        signIn()
        val home = openPhysicsChapters(::practiseKinematics)
        clickOnDescribed(home.window.decorView, "More")
        waitFor(home) { textsOf(topWindow()).contains("Practice Performance") }
        clickOn(topWindow(), "Practice Performance")
        waitFor(home) { home.navController.currentDestination?.route == "past-question--chapter-pyq-practice-stats/{id}/{title}" }
        // The bottom sheet, with what the server computed from the stored session.
        waitFor(home) { textsOf(topWindow()).contains("50.00%") }
        val texts = textsOf(topWindow())
        assertTrue(texts.toString(), texts.containsAll(listOf("Kinematics - Practice Performance", "Correct", "1", "Wrong", "00:45")))
    }

    /**
     * An earlier practice of Kinematics, saved to the server as the practice screen saves it: one
     * right answer (30 s) and one wrong (15 s).
     */
    private fun practiseKinematics() = thread {
        runBlocking { PracticeSessionImpl.submit(PastYearQuestionPracticeSession(
            "m-neet-kinematics",
            PastYearQuestionPracticeSession.PracticeState("pyq-02", mutableMapOf(
                "pyq-01" to Question.UserPracticeState(isRight = true, timeSpent = 30_000, state = QuestionState.ANSWERED),
                "pyq-02" to Question.UserPracticeState(isRight = false, timeSpent = 15_000, state = QuestionState.ANSWERED),
            )),
            Date(), Date()
        )) }
    }.join()

    @Test
    fun theToolbarPicksTheCardsStatisticsSortsAndSearches() {
        signIn()
        val home = openPhysicsChapters(::practiseKinematics)
        val screen = home.window.decorView
        val titles = listOf("Kinematics", "Laws of Motion", "Ray Optics", "Wave Optics")
        // By default a card shows its accuracy.
        waitFor(home) { textsOf(screen).containsAll(listOf("Accuracy: ", "50.00%")) }
        // The toolbar's More, after the cards'.
        clickOnDescribed(screen, "More", nth = -1)
        waitFor(home) { textsOf(topWindow()).containsAll(listOf("Default", "Correct & Wrong", "None")) }
        clickOn(topWindow(), "Correct & Wrong")
        waitFor(home) { textsOf(screen).contains("Correct: 1 | Wrong: 1") && !textsOf(screen).contains("50.00%") }
        // Sorted by weight, then Z to A, in one list.
        assertEquals("Kinematics", textsOf(screen).first { it in titles })
        // By weight: Ray Optics has the most of the newest year's (2024) questions.
        clickOnDescribed(screen, "Sort")
        waitFor(home) { textsOf(topWindow()).contains("Weightage: High -> Low") }
        clickOn(topWindow(), "Weightage: High -> Low")
        waitFor(home) { textsOf(screen).first { it in titles } == "Ray Optics" }
        clickOnDescribed(screen, "Sort")
        waitFor(home) { textsOf(topWindow()).contains("Alphabetical Order: Z -> A") }
        clickOn(topWindow(), "Alphabetical Order: Z -> A")
        waitFor(home) { textsOf(screen).first { it in titles } == "Wave Optics" }
        // The search keeps the chapters whose title holds the typed text.
        clickOnDescribed(screen, "Search")
        typeInto(screen, null, "optics")
        waitFor(home) { textsOf(screen).filter { it in titles } == listOf("Wave Optics", "Ray Optics") }
    }

    @Test
    fun aChaptersYearStatisticsAreCountedFromThePastQuestions() {
        signIn()
        val home = openPhysicsChapters {}
        clickOnDescribed(home.window.decorView, "More")
        waitFor(home) { textsOf(topWindow()).contains("Statistics") }
        clickOn(topWindow(), "Statistics")
        waitFor(home) { home.navController.currentDestination?.route == "past-question--chapter-pyq-stats/{id}" }
        // Per year: Kinematics' questions, per paper, and their share of the year's NEET questions.
        waitFor(home) { textsOf(home.window.decorView).contains("15.38%") }
        val texts = textsOf(home.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Year", "Total", "Average", "Weightage", "2024", "1.0", "9.09%", "2023", "2.0")))
        assertTrue(texts.indexOf("2024") < texts.indexOf("2023"))
        assertEquals("Kinematics - Statistics", home.supportActionBar?.title)
    }
}
