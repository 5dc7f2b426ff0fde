/*
 * Drives the personalised past-year-question flow from the home screen to a running test, through
 * the subject, chapter, paper, question-type and title steps. Each step clicks a visible label and
 * then waits for the next screen's texts or navigation route. The chapters, papers and question
 * count it expects come from the test host's backend data. The run ends on the test screen, once
 * the first question's page has loaded.
 */
package com.tellefen.android.pyqtest

import com.neetcare.neetquestion.R
import host.HostBase
import host.clickOn
import host.textsOf
import host.typeInto
import host.waitFor
import host.webPagesOf
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowChoreographer

/** Past-year questions: a personalised test built from the chapters and question types picked. */
class PersonalizedTestTest : HostBase() {

    /**
     * With the shadow Choreographer paused, frame callbacks wait for the main looper's clock to
     * advance instead of running as soon as they are posted.
     */
    @Before
    fun framesAtVsync() = ShadowChoreographer.setPaused(true)

    @Test
    fun aTestBuiltFromAChapterAndAQuestionTypeStarts() {
        // One stored test is deleted first, so the quota check lets the flow go on to building a
        // test.
        val home = homeWithAFreeTestPlace()
        val screen = home.window.decorView
        waitFor(home) { textsOf(screen).contains(home.getString(R.string.past_years_questions)) }
        clickOn(screen, home.getString(R.string.past_years_questions))
        waitFor(home) { textsOf(screen).containsAll(listOf("Physics", "PERSONALIZE")) }
        clickOn(screen, "PERSONALIZE")
        waitFor(home) { home.navController.currentDestination?.route == "past-question-pesonalized-multiple-subject-test" }
        waitFor(home) { textsOf(screen).containsAll(listOf("Choose Subjects and Chapters", "Physics", "Chemistry")) }
        clickOn(screen, "Physics")
        // Physics' chapters from the server, by chapter group.
        waitFor(home) { textsOf(screen).containsAll(listOf("Mechanics", "Kinematics", "Laws of Motion")) }
        clickOn(screen, "Kinematics")
        clickOn(screen, "Proceed to Next")
        waitFor(home) { textsOf(screen).containsAll(listOf("Choose Papers", "NEET 2024", "NEET 2023")) }
        // No paper is clicked, so both offered papers stay as they were when the flow goes on.
        clickOn(screen, "Proceed to Next")
        // Kinematics holds three single-correct questions.
        waitFor(home) { textsOf(screen).containsAll(listOf("Choose Question Types", "Single Correct", "Total questions 3")) }
        clickOn(screen, "Single Correct")
        clickOn(screen, "Proceed to Next")
        waitFor(home) { textsOf(screen).containsAll(listOf("Enter Title", "Create Test")) }
        typeInto(screen, "Enter Title", "My Kinematics Test")
        // The summary shows the typed title and 3, the single-correct total for Kinematics from
        // the step before.
        waitFor(home) { textsOf(screen).containsAll(listOf("My Kinematics Test", "3")) }
        clickOn(screen, "Create Test")
        waitFor(home) { home.navController.currentDestination?.route == "past-question-test" }
        // Question content is rendered as a web page, so the check reads page contents rather than
        // view texts.
        waitFor(home) { webPagesOf(screen).any { it.contains("How far does it travel in 5 s?") } }
    }
}
