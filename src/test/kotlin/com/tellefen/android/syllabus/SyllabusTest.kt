/*
 * Opens the exam syllabus from the home's card as a signed-out user and checks the server's
 * listing: the NEET entries are shown and a JEE entry is not. It then opens one syllabus and
 * checks its subjects, units and chapters. The theory card's text is awaited first, so the home's
 * cards exist before scrolling to the syllabus card.
 */
package com.tellefen.android.syllabus

import com.neetcare.neetquestion.R
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.HostBase
import host.clickOn
import host.runFrom
import host.scrollTo
import host.textsOf
import host.waitFor
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The syllabus: the exam's syllabi listed from the server, one opened. */
class SyllabusTest : HostBase() {

    @Test
    fun theExamsSyllabusIsShown() {
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        val screen = home.window.decorView
        // The home's cards, once the exam's features have come: the card is scrolled to.
        waitFor(home) { textsOf(screen).contains(home.getString(R.string.theory)) }
        scrollTo(screen, home.getString(R.string.syllabus_exam_syllabus))
        clickOn(screen, home.getString(R.string.syllabus_exam_syllabus))
        waitFor(home) { textsOf(screen).contains("NEET UG 2027") }
        val list = textsOf(screen)
        assertTrue(list.toString(), list.contains("NEET UG 2027 Chemistry"))
        // The JEE title must not be listed: only syllabi of the app's exam show.
        assertFalse(list.toString(), list.contains("JEE Main 2027"))
        clickOn(screen, "NEET UG 2027")
        waitFor(home) { textsOf(screen).containsAll(listOf("Physics", "Mechanics", "Kinematics", "Cell: Structure and Function")) }
    }
}
