package com.tellefen.android.pyqtest

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.neetcare.neetquestion.R
import com.tellefen.android.design.html.QuestionJSInterface
import host.HostBase
import host.clickOn
import host.clickView
import host.scriptBridgeOf
import host.textsOf
import host.typeInto
import host.waitFor
import host.webPagesOf
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowChoreographer

/** Past-year questions: a test of two chapters, a section each, moved through by its pager and read on its map. */
class PyqTestSectionsTest : HostBase() {

    @Before
    fun framesAtVsync() = ShadowChoreographer.setPaused(true)

    /** Kinematics and Laws of Motion (three questions each) as a personalised test. */
    @Test
    fun goingBackIntoASectionKeepsTheQuestionReachedAndTheMapCountsAnAnswerPicked() {
        val home = homeWithAFreeTestPlace()
        val screen = home.window.decorView
        waitFor(home) { textsOf(screen).contains(home.getString(R.string.past_years_questions)) }
        clickOn(screen, home.getString(R.string.past_years_questions))
        waitFor(home) { textsOf(screen).contains("PERSONALIZE") }
        clickOn(screen, "PERSONALIZE")
        waitFor(home) { textsOf(screen).contains("Physics") }
        clickOn(screen, "Physics")
        waitFor(home) { textsOf(screen).contains("Laws of Motion") }
        clickOn(screen, "Kinematics")
        clickOn(screen, "Laws of Motion")
        clickOn(screen, "Proceed to Next")
        waitFor(home) { textsOf(screen).contains("Choose Papers") }
        clickOn(screen, "Proceed to Next")
        waitFor(home) { textsOf(screen).contains("Single Correct") }
        clickOn(screen, "Single Correct")
        clickOn(screen, "Proceed to Next")
        waitFor(home) { textsOf(screen).contains("Create Test") }
        typeInto(screen, "Enter Title", "Mechanics")
        clickOn(screen, "Create Test")
        waitFor(home) { home.navController.currentDestination?.route == "past-question-test" }
        val pager = screen.findViewById<ViewPager2>(R.id.viewPager)
        val sections = screen.findViewById<TabLayout>(R.id.tabLayout)
        waitFor(home) { sections.tabCount == 2 }
        // From the second section's first question back to the first section's last: its tab, and the same question.
        pager.currentItem = 3
        waitFor(home) { sections.selectedTabPosition == 1 }
        pager.currentItem = 2
        waitFor(home) { sections.selectedTabPosition == 0 }
        assertEquals(2, pager.currentItem)
        // The map's Kinematics row begins with its attempted count: none, then the answer picked on its last question.
        clickView(screen, "Questions")
        waitFor(home) { textsOf(screen).contains("Submit") }
        assertEquals("00", attemptedInKinematics(textsOf(screen)))
        clickView(screen, "Questions")
        waitFor(home) { webPagesOf(screen).isNotEmpty() }
        (scriptBridgeOf(screen, "Android") as QuestionJSInterface).selectOption("B")
        clickView(screen, "Questions")
        waitFor(home) { attemptedInKinematics(textsOf(screen)) == "01" }
    }

    private fun attemptedInKinematics(texts: List<String>) = texts[texts.lastIndexOf("Physics: Kinematics") + 1]
}
