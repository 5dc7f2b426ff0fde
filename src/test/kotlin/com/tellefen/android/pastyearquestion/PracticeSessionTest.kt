package com.tellefen.android.pastyearquestion

import app.testanalysis.Question
import com.neetcare.neetquestion.R
import com.tellefen.android.core.models.QuestionState
import com.tellefen.android.design.html.QuestionJSInterface
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionPracticeSession
import com.tellefen.android.pastyearquestion.impl.PracticeSessionImpl
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.HostBase
import host.clickOn
import host.runFrom
import host.clickView
import host.typeIntoField
import host.scriptBridgeOf
import host.webPagesOf
import host.signIn
import host.textsOf
import host.topWindow
import host.waitFor
import java.util.Date
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowChoreographer

/** A chapter's practice: the resume-or-start-over sheet over the account's stored practice session. */
class PracticeSessionTest : HostBase() {

    @Before
    fun framesAtVsync() = ShadowChoreographer.setPaused(true)

    @Test
    fun startingAChapterPracticeOverClearsItsStoredSessionAndPreparesIt() {
        signIn()
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        // An earlier practice of Kinematics, saved to the server as the practice screen saves it.
        thread {
            runBlocking { PracticeSessionImpl.submit(PastYearQuestionPracticeSession(
                "m-neet-kinematics",
                PastYearQuestionPracticeSession.PracticeState("pyq-01", mutableMapOf(
                    "pyq-01" to Question.UserPracticeState(isRight = true, timeSpent = 30_000, state = QuestionState.ANSWERED),
                )),
                Date(), Date()
            )) }
        }.join()
        val screen = home.window.decorView
        waitFor(home) { textsOf(screen).contains(home.getString(R.string.past_years_questions)) }
        clickOn(screen, home.getString(R.string.past_years_questions))
        waitFor(home) { textsOf(screen).contains("Physics") }
        clickOn(screen, "Physics")
        waitFor(home) { textsOf(screen).contains("Kinematics") }
        clickOn(screen, home.getString(R.string.past_year_question_action_practice))
        // The sheet offers its choices once the stored session has come from the server.
        waitFor(home) { textsOf(topWindow()).contains("Start over") }
        assertTrue(textsOf(topWindow()).containsAll(listOf("Kinematics", "Resume", "Start over")))
        tapCardOf(topWindow(), "Start over")
        // The server's session of the chapter starts again with no answers, and the practice is
        // prepared from the chapter's questions (a chapter offers the question order).
        waitFor(home) { home.navController.currentDestination?.route?.startsWith("past-question-prepare") == true }
        waitFor(home) { textsOf(screen).contains("Question Order") }
        assertTrue(textsOf(screen).containsAll(listOf("Layout", "Chapter", "Topic", "Start")))
        val stored = backend.pastQuestionSession("asha@example.com", "m-neet-kinematics")!!
        assertTrue(stored, stored.contains("\"userState\":{}"))
    }

    /** Taps the card (the nearest view that takes clicks) around the text [text] under [view], as a finger would. */
    private fun tapCardOf(view: View, text: String) {
        fun find(v: View): TextView? = when {
            v is TextView && v.isShown && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        val label = find(view) ?: throw AssertionError("Nothing shows \"$text\"; the screen shows " + textsOf(view))
        generateSequence<View>(label) { it.parent as? View }.first { it.isClickable }.performClick()
    }

    @Test
    fun aPracticeAnswerIsCheckedByTheServerAndTheSessionSavedThere() {
        signIn()
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        // The one-question layout ("1") of the practice.
        val page = openFirstQuestion(home, layout = "1", route = "past-question-lite-test")
        // The page's script picks option B (25 m) and asks for the check, as a tap on the page does.
        page.selectOption("B")
        page.checkAnswer()
        waitFor(home) { page.question.userState.state == QuestionState.ANSWERED }
        assertTrue(page.question.userState.isRight)
        // Leaving the practice saves its session, and the server keeps it for the next visit.
        home.onBackPressedDispatcher.onBackPressed()
        waitFor(home) { backend.pastQuestionSession("asha@example.com", "m-neet-kinematics")?.contains("pyq-01") == true }
        val stored = backend.pastQuestionSession("asha@example.com", "m-neet-kinematics")!!
        assertTrue(stored, stored.contains("\"ir\":true"))
    }

    @Test
    fun aReportedQuestionIsStoredByTheServer() {
        signIn()
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        val page = openFirstQuestion(home)
        // The page's report icon, as its script calls it; then the kind of error and the details.
        page.reportQuestion()
        waitFor(home) { textsOf(topWindow()).contains("Typo Error") }
        tapCardOf(topWindow(), "Typo Error")
        typeIntoField(topWindow(), "Details about the error", "The unit of acceleration is misprinted.")
        clickView(topWindow(), "Submit")
        waitFor(home) { backend.pastQuestionReports("asha@example.com").isNotEmpty() }
        val report = backend.pastQuestionReports("asha@example.com").single()
        assertTrue(report, report.contains("\"question_id\":\"pyq-01\"") && report.contains("\"type\":\"typo\"") &&
            report.contains("misprinted"))
    }

    @Test
    fun aReportWithoutDetailsIsNotSent() {
        signIn()
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        val page = openFirstQuestion(home)
        page.reportQuestion()
        waitFor(home) { textsOf(topWindow()).contains("Answer Error") }
        tapCardOf(topWindow(), "Answer Error")
        clickView(topWindow(), "Submit")
        assertEquals("Enter Some Details about Error", ShadowToast.getTextOfLatestToast())
        assertTrue(backend.pastQuestionReports("asha@example.com").isEmpty())
    }

    /** Home → Past Years Questions → Physics → Kinematics' Practice → Resume → [layout] → Start: the chapter's newest question's page. */
    private fun openFirstQuestion(home: HomeActivity, layout: String = "2", route: String = "past-question-test"): QuestionJSInterface {
        val screen = home.window.decorView
        waitFor(home) { textsOf(screen).contains(home.getString(R.string.past_years_questions)) }
        clickOn(screen, home.getString(R.string.past_years_questions))
        waitFor(home) { textsOf(screen).contains("Physics") }
        clickOn(screen, "Physics")
        waitFor(home) { textsOf(screen).contains("Kinematics") }
        clickOn(screen, home.getString(R.string.past_year_question_action_practice))
        waitFor(home) { textsOf(topWindow()).contains("Resume") }
        tapCardOf(topWindow(), "Resume")
        waitFor(home) { textsOf(screen).contains("Start") }
        clickOn(screen, layout)
        clickOn(screen, "Start")
        waitFor(home) { home.navController.currentDestination?.route == route }
        waitFor(home) { webPagesOf(screen).any { it.contains("How far does it travel in 5 s?") } }
        return scriptBridgeOf(screen, "Android") as QuestionJSInterface
    }
}
