package com.tellefen.android.theory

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
import org.junit.Assert.assertTrue
import org.junit.Test

/** Theory notes: a chapter's first note from the server, opened from the home. */
class TheoryNotesTest : HostBase() {

    @Test
    fun aChaptersFirstNoteIsShown() {
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        val screen = home.window.decorView
        // The home's cards, once the exam's features have come: the card is scrolled to.
        waitFor(home) { textsOf(screen).contains(home.getString(R.string.theory)) }
        scrollTo(screen, home.getString(R.string.theory))
        clickOn(screen, home.getString(R.string.theory))
        waitFor(home) { textsOf(screen).contains("Physics") }
        clickOn(screen, "View Chapters")
        waitFor(home) { textsOf(screen).contains("Kinematics") }
        clickOn(screen, home.getString(R.string.theory_action_view_theory))
        waitFor(home) { webPagesOf(screen).any { it.contains("Distance is the length of the path travelled") } }
        // The chapter's title and its first note's title on the toolbar.
        val texts = textsOf(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("Kinematics", "Distance and Displacement")))
    }
}
