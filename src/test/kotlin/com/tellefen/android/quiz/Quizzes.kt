package com.tellefen.android.quiz

import com.neetcare.neetquestion.R
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.HostBase
import host.clickOn
import host.runFrom
import host.textsOf
import host.topWindow
import host.waitFor
import host.webPagesOf
import org.junit.Before
import org.robolectric.shadows.ShadowChoreographer

/** The quiz screens' tests. */
abstract class QuizHostBase : HostBase() {

    /** The live badge and the loading indicators animate for ever: frames come at vsync times, as on a screen. */
    @Before
    fun framesAtVsync() = ShadowChoreographer.setPaused(true)

    /**
     * The quiz sessions' Room database is a static of the app: a test's app data goes with it, as in
     * a new process, so the database of an earlier test (its files gone) is not used again.
     */
    @Before
    fun newSessionDatabase() {
        com.tellefen.android.pastyearquestion.database.PYQQuizSessionDatabase.instance?.close()
        com.tellefen.android.pastyearquestion.database.PYQQuizSessionDatabase.instance = null
    }
}

/** Home → Quiz, the account holding a pass (no pass dialog over the home): the daily quizzes, live and upcoming. */
internal fun openQuizHome(): HomeActivity {
    HostBase.backend.setSubscribed(true)
    val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
    val screen = home.window.decorView
    waitFor(home) { textsOf(screen).contains(home.getString(R.string.past_year_question_quiz)) }
    clickOn(screen, home.getString(R.string.past_year_question_quiz))
    waitFor(home) { textsOf(screen).contains("Daily Physics - Quiz") }
    return home
}

/** The first live quiz (Daily Physics) started from its card: a question's page shows. */
internal fun startFirstLiveQuiz(home: HomeActivity) {
    clickOn(home.window.decorView, "Start Quiz")
    waitFor(home) { textsOf(topWindow()).contains("Total Questions") }
    clickOn(topWindow(), "Start Quiz")
    waitFor(home) { home.navController.currentDestination?.route == "pyq/quiz/{id}" }
    waitFor(home) { webPagesOf(home.window.decorView).isNotEmpty() }
}
