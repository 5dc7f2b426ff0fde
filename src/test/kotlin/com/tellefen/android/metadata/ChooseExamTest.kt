package com.tellefen.android.metadata

import android.content.Intent
import android.net.Uri
import androidx.test.platform.app.InstrumentationRegistry
import app.prefs.UserPreferences
import com.neetcare.neetquestion.R
import com.tellefen.android.core.ServiceException
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.HostBase
import host.clickOn
import host.runFrom
import host.signIn
import host.textsOf
import host.waitFor
import kotlinx.coroutines.runBlocking
import network.ApiResponse
import network.ApiService
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowChoreographer
import retrofit2.HttpException
import retrofit2.Response

/** Choosing the exam: the exams of the saved group listed, one confirmed. */
class ChooseExamTest : HostBase() {

    /**
     * The chooser's pulsing border animates for ever: frames come at vsync times as the clock
     * moves, as on a screen (unpaused, Robolectric runs each next frame at once, and one idle()
     * never ends).
     */
    @Before
    fun framesAtVsync() = ShadowChoreographer.setPaused(true)

    @Test
    fun aChosenExamIsSavedAndTheHomeShowsItsFeatures() {
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        // A single-exam build hides the in-app ways in: the link, sent to the running home.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, Intent(Intent.ACTION_VIEW, Uri.parse(LINK)))
        chooseNeetPg(home)
        assertEquals("neet-pg", UserPreferences.getExam())
        assertEquals("NEET PG", UserPreferences.getSharedPreferences().getString("user.examTitle", null))
        // The server's features of NEET PG: past-year questions and theory, no quiz.
        waitFor(home) { textsOf(home.window.decorView).contains(home.getString(R.string.theory)) }
        val texts = textsOf(home.window.decorView)
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.past_years_questions)))
        assertTrue(texts.toString(), !texts.contains(home.getString(R.string.past_year_question_quiz)))
    }

    @Test
    fun theLinkThroughTheLauncherEndsOnTheHome() {
        signIn()
        val home = runFrom(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(LINK))) { it is HomeActivity } as HomeActivity
        chooseNeetPg(home)
    }

    @Test
    fun anHttpErrorWithAStringCodeKeepsTheServersCodeAndMessage() {
        val body = """{"code":"metadata/exam-not-found","message":"No such exam"}""".toResponseBody()
        val error = runCatching {
            runBlocking { ApiService(MetadataApi::class.java, "http://localhost/").call<ApiResponse<Any>> { throw HttpException(Response.error<Any>(404, body)) } }
        }.exceptionOrNull() as ServiceException
        assertEquals("metadata/exam-not-found", error.code)
        assertEquals("No such exam", error.message)
    }

    /** On the chooser: NEET PG confirmed; the home is under it. */
    private fun chooseNeetPg(home: HomeActivity) {
        waitFor(home) { textsOf(home.window.decorView).contains("NEET PG") }
        assertEquals("metadata-choose-exam", home.navController.currentDestination?.route)
        clickOn(home.window.decorView, "NEET PG")
        clickOn(home.window.decorView, home.getString(R.string.metadata_action_change_exam))
        waitFor(home) { home.navController.currentDestination?.route == "home" }
    }

    private companion object {
        const val LINK = "studyapp://metadata/change-exam"
    }
}
