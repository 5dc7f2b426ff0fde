package com.tellefen.android.tests

import androidx.lifecycle.ViewModelProvider
import com.neetcare.neetquestion.R
import com.tellefen.android.core.models.QuestionState
import com.tellefen.android.tests.models.TestQuestion
import com.tellefen.android.tests.models.TestSession
import com.tellefen.android.tests.ui.viewmodels.TestAnalysisViewModel
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.HostBase
import host.clickOn
import host.runFrom
import host.scrollTo
import host.signIn
import host.textsOf
import host.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import repository.TestRepository

/** A submitted series test's analysis, opened from the test's status dialog, as the server scored it. */
class TestAnalysisTest : HostBase() {

    @Test
    fun aSubmittedTestsAnalysisOpensFromItsStatus() {
        signIn()
        runBlocking {
            // pyq-01 answered right (B), pyq-02 wrong (A), the others left.
            TestRepository.saveSession(TestSession(testId = "neet-ts-physics-1", state = mutableMapOf(
                "pyq-01" to TestQuestion.UserState(state = QuestionState.ANSWERED, selectedIndex = mutableListOf(1)),
                "pyq-02" to TestQuestion.UserState(state = QuestionState.ANSWERED, selectedIndex = mutableListOf(0)),
            )))
            TestRepository.submit("neet-ts-physics-1")
        }
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        val screen = home.window.decorView
        waitFor(home) { textsOf(screen).contains(home.getString(R.string.theory)) }
        scrollTo(screen, home.getString(R.string.test_series))
        clickOn(screen, home.getString(R.string.test_series))
        waitFor(home) { textsOf(screen).contains("Physics Chapter Test 1") }
        clickOn(screen, "Start Test")
        waitFor(home) { ShadowDialog.getLatestDialog()?.isShowing == true && textsOf(ShadowDialog.getLatestDialog().window!!.decorView).contains("Analysis 1") }
        clickOn(ShadowDialog.getLatestDialog().window!!.decorView, "View")
        waitFor(home) { home.navController.currentDestination?.route == "test-analysis/{id}" }
        val analysis = ViewModelProvider(home)[TestAnalysisViewModel::class.java].analysis.state
        waitFor(home) { analysis.value.value != null && textsOf(screen).contains("Physics Chapter Test 1") }
        val performance = analysis.value.value!!.performance
        assertEquals(listOf(1, 1, 2, 3.0), listOf(performance.correct, performance.wrong, performance.none, performance.marks))
    }
}
