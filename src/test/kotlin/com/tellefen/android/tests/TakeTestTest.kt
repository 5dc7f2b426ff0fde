package com.tellefen.android.tests

import androidx.lifecycle.ViewModelProvider
import com.neetcare.neetquestion.R
import com.tellefen.android.tests.ui.navigation.test.QuestionFragment
import com.tellefen.android.tests.ui.viewmodels.TestAnalysisViewModel
import com.tellefen.android.tests.ui.viewmodels.TestViewModel
import host.HostBase
import host.clickOn
import host.scriptBridgeOf
import host.topWindow
import host.textsOf
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import java.util.concurrent.TimeUnit

/** A series test taken from the home: prepared with the account's session, answered, submitted, scored by the server. */
class TakeTestTest : HostBase() {

    @Test
    fun aTestIsTakenAndSubmittedForTheServerToScore() {
        val home = startSeriesTest()
        val screen = home.window.decorView
        assertEquals(listOf("pyq-01", "pyq-02", "pyq-03", "pyq-04"), ViewModelProvider(home)[TestViewModel::class.java].test.value!!.sections.single().questions.map { it.questionId })
        // The first question's page: its script reports the page loaded and picks option B, as a tap on it does.
        val page = scriptBridgeOf(screen, "Android") as QuestionFragment.QuestionBridge
        page.onLoaded()
        page.selectOption("B")
        // The 9 minutes left of the session run out: the finish sheet comes up and counts the answer.
        ShadowLooper.idleMainLooper(Duration.ofMinutes(10).toMillis(), TimeUnit.MILLISECONDS)
        waitFor(home) { textsOf(topWindow()).containsAll(listOf("Times Up", "Submit Test", "Attempted", "1")) }
        clickOn(topWindow(), "Submit Test")
        waitFor(home) { home.navController.currentDestination?.route == "test-analysis/{id}" }
        val analysis = ViewModelProvider(home)[TestAnalysisViewModel::class.java].analysis.state
        waitFor(home) { analysis.value.value != null && textsOf(screen).contains("Physics Chapter Test 1") }
        val performance = analysis.value.value!!.performance
        assertEquals(listOf(1, 0, 3, 4.0), listOf(performance.correct, performance.wrong, performance.none, performance.marks))
    }
}
