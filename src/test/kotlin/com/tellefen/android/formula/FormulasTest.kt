/*
 * Opens a chapter's formulas from the home screen and checks that the web page shown holds that
 * chapter's equations and no others. The test waits for the home's feature cards to load, scrolls
 * to the formulas card and opens it. It then steps through the subject and chapter lists by their
 * visible texts, and reads the rendered page content and the navigation route.
 */
package com.tellefen.android.formula

import com.neetcare.neetquestion.R
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.HostBase
import host.clickOn
import host.runFrom
import host.scrollTo
import host.textsOf
import host.waitFor
import host.webPagesOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Formulas: a chapter's formulas from the server, opened from the home. */
class FormulasTest : HostBase() {

    @Test
    fun aChaptersFormulasAreShown() {
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        val screen = home.window.decorView
        // The home's cards, once the exam's features have come: the card is scrolled to.
        waitFor(home) { textsOf(screen).contains(home.getString(R.string.theory)) }
        // The card is scrolled into view first, so that it is laid out where the click can reach
        // it.
        scrollTo(screen, home.getString(R.string.formula_home_title))
        clickOn(screen, home.getString(R.string.formula_home_title))
        waitFor(home) { textsOf(screen).contains("Physics") }
        clickOn(screen, "View Formulas")
        waitFor(home) { textsOf(screen).contains("Kinematics") }
        clickOn(screen, home.getString(R.string.action_see_all_formula))
        waitFor(home) { webPagesOf(screen).any { it.contains("First equation of motion") } }
        // The route is the pattern with its placeholders, not the filled-in path.
        assertEquals("formulas/{id}/{title}", home.navController.currentDestination?.route)
        val page = webPagesOf(screen).first { it.contains("First equation of motion") }
        // The page is passed as the failure message, so a failure prints what was actually
        // rendered.
        assertTrue(page, page.contains("v = u + at") && page.contains("v² = u² + 2as"))
        // Only the chapter's own formulas.
        assertFalse(page, page.contains("F = ma"))
    }
}
