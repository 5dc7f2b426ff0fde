package com.tellefen.android.quiz

import android.os.Looper
import androidx.test.platform.app.InstrumentationRegistry
import com.neetcare.neetquestion.R
import host.clickOn
import host.clickView
import host.signIn
import host.textsOf
import host.waitFor
import host.webPagesOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** During a quiz attempt: the toolbar's questions button, and the panel it opens, whose number of a question opens that question. */
class QuizQuestionPanelTest : QuizHostBase() {

    @Test
    fun aQuestionNumberInThePanelOpensThatQuestion() {
        val home = signedInQuiz()
        val screen = home.window.decorView
        // The toolbar's questions button opens the panel: Daily Physics's three questions by number.
        clickView(screen, home.getString(R.string.past_year_question_action_questions))
        val panel = screen.findViewById<android.view.View>(R.id.navFragmentContainer)
        waitFor(home) { textsOf(panel).containsAll(listOf("1", "2", "3")) }
        clickOn(panel, "3")
        // The third question (pyq-04) as the server gives it.
        waitFor(home) { webPagesOf(screen).let { it.size == 1 && it[0].contains("A force of 10 N acts on a mass of 2 kg") } }
    }

    @Test
    fun theQuizKeepsOneQuestionsButtonWhenTheAppComesBack() {
        val home = signedInQuiz()
        val screen = home.window.decorView
        // The app is left and opened again: the quiz screen is started once more.
        InstrumentationRegistry.getInstrumentation().apply {
            callActivityOnPause(home); callActivityOnStop(home); callActivityOnRestart(home); callActivityOnStart(home); callActivityOnResume(home)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, textsOf(screen).count { it == home.getString(R.string.past_year_question_action_questions) })
    }

    /** Signed in, the first live quiz started. */
    private fun signedInQuiz(): com.tellefen.app.common.HomeActivity {
        signIn()
        return openQuizHome().also { startFirstLiveQuiz(it) }
    }
}
