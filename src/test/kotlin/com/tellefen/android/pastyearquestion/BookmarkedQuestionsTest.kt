/*
 * Drives the Compose-based bookmarked-questions screens and the practice screen's bookmark sheet
 * for a signed-in account, checking the fake backend's question ids for each group after a move, a
 * removal and an addition. Compose content is reached through its semantics tree: roots collects
 * the shown ViewRootForTest views, find and contains search the unmerged tree for an exact text,
 * and openMenuOfCard climbs from a text node to its card and fires the card's first OnClick
 * action. View-based parts are reached through viewsUnder, textsOf and clicks on topWindow().
 * Because the Choreographer is paused, frames are drawn with showFrames before the semantics are
 * read.
 */
package com.tellefen.android.pastyearquestion

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.android.material.tabs.TabLayout
import com.neetcare.neetquestion.R
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import com.tellefen.android.design.html.QuestionJSInterface
import host.HostBase
import host.clickOn
import host.runFrom
import host.scriptBridgeOf
import host.webPagesOf
import host.scrollTo
import host.showFrames
import host.signIn
import host.textsOf
import host.topWindow
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowChoreographer

/** Past-year questions: the questions bookmarked in a group, moved to another group and removed. */
class BookmarkedQuestionsTest : HostBase() {

    @Before
    fun framesAtVsync() = ShadowChoreographer.setPaused(true)

    @Test
    fun aBookmarkedQuestionIsMovedAndAnotherRemoved() {
        signIn()
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        val screen = home.window.decorView
        scrollTo(screen, home.getString(R.string.past_year_question_bookmark_questions))
        clickOn(screen, home.getString(R.string.past_year_question_bookmark_questions))
        // findViewById returns null before the screen is built; counting that as 0 tabs keeps the
        // wait polling until all three of the account's groups are present.
        waitFor(home) { (home.findViewById<TabLayout>(R.id.tabs)?.tabCount ?: 0) == 3 }
        // The "Kinematics doubts" group: its bookmarks from the server.
        home.findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.select()
        val first = "A car starts from rest and accelerates uniformly at 2 m/s2. How far does it travel in 5 s?"
        waitFor(home) { textsOf(screen).containsAll(listOf(first, "A question of Kinematics from NEET 2023.")) }
        // The first one's menu: moved to "Revise before exam".
        openMenuOfCard(screen, first)
        clickOn(topWindow(), "Move to another group")
        clickOn(topWindow(), "Revise before exam")
        // After the move the backend's kinematics group holds only pyq-02, so the moved question
        // was pyq-01, which now appears in the revision group's list.
        waitFor(home) { backend.bookmarkedQuestions("asha@example.com", "bg-asha-kinematics") == listOf("pyq-02") }
        assertEquals(listOf("pyq-01", "pyq-04", "pyq-07"), backend.bookmarkedQuestions("asha@example.com", "bg-asha-revision"))
        // The other one's menu, once the group's list shows it alone: removed from the group.
        val second = "A question of Kinematics from NEET 2023."
        // Each poll draws one frame and holds until some shown root has the second text but not
        // the first. This means the list has recomposed after the move, so the menu search cannot
        // land on the moved card.
        waitFor(home) {
            showFrames(screen, 1)
            roots(screen).any { r -> r.semanticsOwner.unmergedRootSemanticsNode.let { contains(it, second) && !contains(it, first) } }
        }
        openMenuOfCard(screen, second)
        clickOn(topWindow(), "Remove from group")
        // An empty list on the backend shows that the removal emptied the group.
        waitFor(home) { backend.bookmarkedQuestions("asha@example.com", "bg-asha-kinematics").isEmpty() }
    }

    @Test
    fun aPracticeQuestionIsAddedToAGroupAndViewedThere() {
        signIn()
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        val screen = home.window.decorView
        // Home → Past Years Questions → Physics → Kinematics' Practice → Resume → layout "1" → Start.
        waitFor(home) { textsOf(screen).contains(home.getString(R.string.past_years_questions)) }
        clickOn(screen, home.getString(R.string.past_years_questions))
        waitFor(home) { textsOf(screen).contains("Physics") }
        clickOn(screen, "Physics")
        waitFor(home) { textsOf(screen).contains("Kinematics") }
        clickOn(screen, home.getString(R.string.past_year_question_action_practice))
        waitFor(home) { textsOf(topWindow()).contains("Resume") }
        // The Resume label is found among the top window's views, and the click goes to the label
        // or to its nearest ancestor that takes clicks, because the TextView itself may not.
        val resume = viewsUnder(topWindow()).first { it is android.widget.TextView && it.text.toString() == "Resume" }
        generateSequence(resume) { it.parent as? View }.first { it.isClickable }.performClick()
        waitFor(home) { textsOf(screen).contains("Start") }
        // "1" is the layout choice that the Start button uses.
        clickOn(screen, "1")
        clickOn(screen, "Start")
        waitFor(home) { webPagesOf(screen).any { it.contains("How far does it travel in 5 s?") } }
        // The page's bookmark icon, as its script calls it: the sheet lists the account's groups.
        (scriptBridgeOf(screen, "Android") as QuestionJSInterface).addQuestion()
        waitFor(home) { textsOf(topWindow()).containsAll(listOf("Biology", "Total Questions: 0")) }
        val sheet = topWindow()
        // Only the Biology card in the sheet is used, and its statusImg view adds the question to
        // that group.
        val card = viewsUnder(sheet).first { it is com.google.android.material.card.MaterialCardView && "Biology" in textsOf(it) }
        card.findViewById<View>(R.id.statusImg).performClick()
        waitFor(home) { backend.bookmarkedQuestions("asha@example.com", "bg-asha-biology") == listOf("pyq-01") }
        waitFor(home) { textsOf(sheet).contains("Total Questions: 1") }
        // Closed, and back to the home; then Bookmarked Questions → Biology → View Question.
        home.onBackPressedDispatcher.onBackPressed()
        // Back is pressed until the route is "home", at most six times. Each press waits for the
        // route to change, so the next press acts on the new destination and not on one that is
        // still closing.
        for (step in 0 until 6) {
            if (home.navController.currentDestination?.route == "home") break
            val route = home.navController.currentDestination?.route
            home.onBackPressedDispatcher.onBackPressed()
            waitFor(home) { home.navController.currentDestination?.route != route }
        }
        waitFor(home) { textsOf(screen).contains(home.getString(R.string.past_years_questions)) }
        scrollTo(screen, home.getString(R.string.past_year_question_bookmark_questions))
        clickOn(screen, home.getString(R.string.past_year_question_bookmark_questions))
        waitFor(home) { textsOf(screen).contains("View Question") }
        clickOn(screen, "View Question")
        waitFor(home) { home.navController.currentDestination?.route == "past-question-bookmark-questions/{groupId}/{questionId}" }
        waitFor(home) { webPagesOf(screen).any { it.contains("How far does it travel in 5 s?") } }
        assertTrue(home.supportActionBar?.title.toString(), home.supportActionBar?.title == "Bookmarked Question")
    }

    /**
     * This returns the view and all its descendants depth first, each parent before its children.
     */
    private fun viewsUnder(view: View): List<View> =
        listOf(view) + (if (view is ViewGroup) (0 until view.childCount).flatMap { viewsUnder(view.getChildAt(it)) } else emptyList())

    /** Taps the menu button of the question card that shows [text]: the card's first element that takes clicks. */
    private fun openMenuOfCard(screen: View, text: String) {
        showFrames(screen, 1)
        // firstNotNullOf throws if no shown root holds the text, which fails the test.
        val node = roots(screen).firstNotNullOf { find(it.semanticsOwner.unmergedRootSemanticsNode, text) }
        // The climb goes up the parents to the first node that also contains "View Question",
        // which is taken as the card. The sequence ends at the root, so first() fails if no such
        // node exists.
        val card = generateSequence(node) { it.parent }.first { n -> contains(n, "View Question") }
        // firstClickable only returns a node that has OnClick, so the config lookup finds it; the
        // action is then invoked directly, as a tap would invoke it.
        firstClickable(card)!!.config[SemanticsActions.OnClick].action!!()
        // Ten frames are drawn so that the menu can open before topWindow() is read.
        showFrames(screen, 10)
    }

    /**
     * The search is depth first: a view is included if it is a ViewRootForTest and isShown, and
     * hidden roots are skipped while their children are still searched.
     */
    private fun roots(view: View): List<ViewRootForTest> =
        (if (view is ViewRootForTest && view.isShown) listOf(view) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList())

    /**
     * This is a pre-order search: a node matches when any entry of its Text property equals the
     * text exactly; otherwise the first matching node in the children's subtrees is returned, or
     * null.
     */
    private fun find(node: SemanticsNode, text: String): SemanticsNode? =
        node.takeIf { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            ?: node.children.firstNotNullOfOrNull { find(it, text) }

    private fun contains(node: SemanticsNode, text: String) = find(node, text) != null

    /**
     * The same pre-order search, this time for the first node that has an OnClick action, starting
     * with the node itself.
     */
    private fun firstClickable(node: SemanticsNode): SemanticsNode? =
        node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null }
            ?: node.children.firstNotNullOfOrNull { firstClickable(it) }
}
