/*
 * Holds the shared steps of the series-test tests, each returning the HomeActivity once its
 * awaited screen shows. openTestSeries walks from the launch activity to the Test Series list.
 * startSeriesTest saves a session through TestRepository before any screen opens, then goes
 * through the status dialog and the prepare screen to the test layout. openSubmittedAnalysis saves
 * answers and submits them before opening the analysis from the status dialog.
 */
package com.tellefen.android.tests

import androidx.lifecycle.ViewModelProvider
import com.neetcare.neetquestion.R
import com.tellefen.android.core.models.QuestionState
import com.tellefen.android.tests.models.TestQuestion
import com.tellefen.android.tests.models.TestSession
import com.tellefen.android.tests.ui.viewmodels.TestAnalysisViewModel
import com.tellefen.android.tests.ui.viewmodels.TestViewModel
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.clickOn
import host.runFrom
import host.scrollTo
import host.signIn
import host.textsOf
import host.waitFor
import host.webPagesOf
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowDialog
import repository.TestRepository

/** Home → Test Series: the exam's series from the server. */
fun openTestSeries(): HomeActivity {
    val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
    val screen = home.window.decorView
    // The theory card's text shows once the home's cards are built; only then can scrollTo reach
    // the Test Series card.
    waitFor(home) { textsOf(screen).contains(home.getString(R.string.theory)) }
    scrollTo(screen, home.getString(R.string.test_series))
    clickOn(screen, home.getString(R.string.test_series))
    waitFor(home) { textsOf(screen).contains("Physics Chapter Test 1") }
    return home
}

/**
 * Signed in with a session of test [testId] (a minute spent, left on [lastQuestionId]): its status (the first
 * card's Start Test, or another card's route) showing [questions] → Start Test → prepare → Start, the test
 * screen's pages loaded.
 */
fun startSeriesTest(lastQuestionId: String? = null, testId: String = "neet-ts-physics-1", questions: String = "4 Questions | 10:00"): HomeActivity {
    signIn()
    // The session is stored before the activity starts, with 60000 ms (one minute) spent; a null
    // lastQuestionId leaves no last question.
    runBlocking { TestRepository.saveSession(TestSession(testId = testId, timeSpent = 60000, lastQuestionId = lastQuestionId)) }
    val home = openTestSeries()
    val screen = home.window.decorView
    // Only the default test is reached through the first card's Start Test; any other id navigates
    // straight to its route with resume=false.
    if (testId == "neet-ts-physics-1") clickOn(screen, "Start Test") else home.navController.navigate("test/$testId?resume=false")
    // The dialog must show the expected questions text, "4 Questions | 10:00" by default, so the
    // wrong test's dialog fails the wait.
    waitFor(home) { ShadowDialog.getLatestDialog()?.isShowing == true && textsOf(ShadowDialog.getLatestDialog().window!!.decorView).contains(questions) }
    clickOn(ShadowDialog.getLatestDialog().window!!.decorView, "Start Test")
    waitFor(home) { home.navController.currentDestination?.route == "test-prepare/{id}/{title}?resume={resume}" }
    // The provider returns the activity-scoped TestViewModel the screens share; a non-null
    // testSession means the prepare screen has the session before Start is tapped.
    val shared = ViewModelProvider(home)[TestViewModel::class.java]
    waitFor(home) { shared.testSession.value != null && textsOf(screen).contains(home.getString(R.string.action_start)) }
    clickOn(screen, home.getString(R.string.action_start))
    waitFor(home) { home.navController.currentDestination?.route == "test-layout" }
    waitFor(home) { webPagesOf(screen).isNotEmpty() }
    return home
}

/** Signed in, the first test submitted with pyq-01 right (B), pyq-02 wrong (A), the others left; its analysis opened from the status dialog's View. */
fun openSubmittedAnalysis(): HomeActivity {
    signIn()
    runBlocking {
        // selectedIndex 1 is option B and 0 is option A, giving one right and one wrong answer.
        TestRepository.saveSession(TestSession(testId = "neet-ts-physics-1", state = mutableMapOf(
            "pyq-01" to TestQuestion.UserState(state = QuestionState.ANSWERED, selectedIndex = mutableListOf(1)),
            "pyq-02" to TestQuestion.UserState(state = QuestionState.ANSWERED, selectedIndex = mutableListOf(0)),
        )))
        // Submitting after the save sends these two answers, and the status dialog then offers
        // "Analysis 1".
        TestRepository.submit("neet-ts-physics-1")
    }
    val home = openTestSeries()
    val screen = home.window.decorView
    clickOn(screen, "Start Test")
    waitFor(home) { ShadowDialog.getLatestDialog()?.isShowing == true && textsOf(ShadowDialog.getLatestDialog().window!!.decorView).contains("Analysis 1") }
    clickOn(ShadowDialog.getLatestDialog().window!!.decorView, "View")
    waitFor(home) { home.navController.currentDestination?.route == "test-analysis/{id}" }
    // The analysis state holds a wrapper whose value stays null until the analysis is loaded.
    val analysis = ViewModelProvider(home)[TestAnalysisViewModel::class.java].analysis.state
    waitFor(home) { analysis.value.value != null && textsOf(screen).contains("Physics Chapter Test 1") }
    return home
}
