/*
 * Drives the app as a user through a one-subject personalised test, entered by deep link rather
 * than from the home's menus. Each step waits for the server's lists to show before tapping, since
 * the tapped labels exist only once that data arrives. The test checks that a missing title blocks
 * the start and keeps the prepare screen open, and that the started test shows only the chosen
 * questions.
 */
package com.tellefen.android.pyqtest

import android.net.Uri
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.HostBase
import host.clickOn
import host.runFrom
import host.signIn
import host.textsOf
import host.typeInto
import host.waitFor
import host.webPagesOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast

/** Past-year questions: a one-subject personalised test built chapters → papers → question types → prepare. */
class PersonalizeSubjectTest : HostBase() {

    /**
     * Runs before each test, so every test here starts with the choreographer paused.
     */
    @Before
    fun framesAtVsync() = ShadowChoreographer.setPaused(true)

    @Test
    fun aPhysicsTestOfMechanicsInNeet2024Starts() {
        signIn()
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        val screen = home.window.decorView
        // Waits until the home has a current destination before navigating, since a deep link can
        // only resolve against a navigation graph that is already set.
        waitFor(home) { home.navController.currentDestination != null }
        // The link's query picks the country, exam group, exam and subject, which is Physics here.
        home.navController.navigate(Uri.parse("studyapp://past-questions/personalized-subject-test-chapters?country=in&examGroup=medical&exam=neet&subject=neet-physics"))
        // Physics' chapters from the server, by chapter group; the first SELECT ALL is Mechanics'.
        waitFor(home) { textsOf(screen).containsAll(listOf("Mechanics", "Kinematics", "Laws of Motion", "Optics", "CHOOSE PAPERS")) }
        clickOn(screen, "SELECT ALL")
        clickOn(screen, "CHOOSE PAPERS")
        // The papers holding their questions, newest year first.
        waitFor(home) { textsOf(screen).containsAll(listOf("2024", "NEET 2024", "2023", "NEET 2023", "CHOOSE QUESTION TYPES")) }
        clickOn(screen, "SELECT ALL")
        clickOn(screen, "CHOOSE QUESTION TYPES")
        // NEET 2024 holds one Kinematics and one Laws of Motion question.
        waitFor(home) { textsOf(screen).containsAll(listOf("Single Correct", "Total questions 2", "PREPARE TEST")) }
        clickOn(screen, "Single Correct")
        clickOn(screen, "PREPARE TEST")
        waitFor(home) { textsOf(screen).containsAll(listOf("Enter Title", "Total Questions available is 2", "START TEST")) }
        // Without a title the test is not made.
        clickOn(screen, "START TEST")
        waitFor(home) { ShadowToast.getTextOfLatestToast() == "Title required" }
        // A start refused for its title leaves the user on the prepare screen rather than moving
        // on.
        assertEquals("past-question-personalized-subject-test-question-prepare", home.navController.currentDestination?.route)
        typeInto(screen, "Enter Title", "Mechanics 2024")
        // Waits for the typed title to show before tapping START TEST again.
        waitFor(home) { textsOf(screen).contains("Mechanics 2024") }
        clickOn(screen, "START TEST")
        waitFor(home) { home.navController.currentDestination?.route == "past-question-test" }
        waitFor(home) { webPagesOf(screen).any { it.contains("A car starts from rest") } }
        // The velocity-time question must stay out of the test, which holds only the chosen
        // selection's questions.
        assertTrue(webPagesOf(screen).none { it.contains("The slope of a velocity-time graph gives") })
    }
}
