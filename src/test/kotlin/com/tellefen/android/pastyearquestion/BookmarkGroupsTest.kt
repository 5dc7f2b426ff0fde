/*
 * Opens the bookmark groups screen of a signed-in account and drives its tabs and dialogs,
 * checking both the tab titles and the group list that the fake backend keeps. Tabs show the
 * groups newest first, while backend.bookmarkGroups lists them oldest first, so each step asserts
 * both orders. One test deletes, creates and renames a group. The other finds the three-group
 * limit already reached and expects a toast, with the backend left unchanged.
 */
package com.tellefen.android.pastyearquestion

import android.app.Activity
import com.google.android.material.tabs.TabLayout
import com.neetcare.neetquestion.R
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.HostBase
import host.clickOn
import host.clickView
import host.runFrom
import host.scrollTo
import host.signIn
import host.textsOf
import host.topWindow
import host.typeIntoField
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast

/** Past-year questions: the bookmark groups of the account, kept on the server. */
class BookmarkGroupsTest : HostBase() {

    /**
     * With the Choreographer paused, frames are drawn only as the shadow clock moves forward.
     */
    @Before
    fun framesAtVsync() = ShadowChoreographer.setPaused(true)

    /** Home → "Bookmarked Questions": one tab a group of the account, newest first. */
    private fun openBookmarkGroups(): HomeActivity {
        signIn()
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        val screen = home.window.decorView
        // The entry lies below the first screenful, so it is scrolled into view before the click.
        scrollTo(screen, home.getString(R.string.past_year_question_bookmark_questions))
        clickOn(screen, home.getString(R.string.past_year_question_bookmark_questions))
        // The wait ends only when the three tabs appear in this exact order, so it checks the
        // newest-first order as well as the loading.
        waitFor(home) { tabs(home) == listOf("Biology", "Revise before exam", "Kinematics doubts") }
        assertEquals("past-question-bookmark-groups", home.navController.currentDestination?.route)
        return home
    }

    private fun tabs(activity: Activity): List<String> {
        // Until the screen is built there is no R.id.tabs view; returning an empty list keeps
        // waitFor polling instead of throwing.
        val tabs = activity.findViewById<TabLayout>(R.id.tabs) ?: return emptyList()
        return (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
    }

    @Test
    fun groupsAreCreatedRenamedAndDeleted() {
        val home = openBookmarkGroups()
        val screen = home.window.decorView
        // Delete the selected group (the newest, "Biology"), after the warning.
        clickView(screen, "Delete Group")
        // The warning is a separate window, so Yes is looked for in topWindow() rather than in the
        // activity's views.
        clickView(topWindow(), "Yes")
        waitFor(home) { tabs(home) == listOf("Revise before exam", "Kinematics doubts") }
        // The backend lists the groups oldest first, the reverse of the tab order.
        assertEquals(listOf("Kinematics doubts", "Revise before exam"), backend.bookmarkGroups("asha@example.com"))
        // A new group.
        clickView(screen, "New Group")
        typeIntoField(topWindow(), "Group name", "Organic Chemistry")
        clickView(topWindow(), "Done")
        // The new group becomes the first tab and is selected, and the rename below depends on
        // that selection.
        waitFor(home) { tabs(home).firstOrNull() == "Organic Chemistry" }
        assertEquals(listOf("Kinematics doubts", "Revise before exam", "Organic Chemistry"), backend.bookmarkGroups("asha@example.com"))
        // Renamed: the selected group is the new one.
        clickView(screen, "Rename")
        typeIntoField(topWindow(), "Group name", "Organic Reactions")
        clickView(topWindow(), "Done")
        waitFor(home) { tabs(home).firstOrNull() == "Organic Reactions" }
        assertEquals(listOf("Kinematics doubts", "Revise before exam", "Organic Reactions"), backend.bookmarkGroups("asha@example.com"))
    }

    @Test
    fun aNewGroupIsRefusedOnceTheQuotaIsUsedUp() {
        val home = openBookmarkGroups()
        clickView(home.window.decorView, "New Group")
        typeIntoField(topWindow(), "Group name", "Physics formulas")
        clickView(topWindow(), "Done")
        // The latest toast text stays null until some toast is shown, so the wait ends at the
        // refusal.
        waitFor(home) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("You can keep 3 bookmark groups in the cloud. Delete a group to make space.", ShadowToast.getTextOfLatestToast())
        // The backend still holds the three original groups, oldest first, with no fourth group
        // added.
        assertEquals(listOf("Kinematics doubts", "Revise before exam", "Biology"), backend.bookmarkGroups("asha@example.com"))
    }
}
