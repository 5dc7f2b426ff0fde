package com.tellefen.android.pastyearquestion

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import com.neetcare.neetquestion.R
import com.tellefen.android.core.models.QuestionType
import com.tellefen.android.pastyearquestion.database.PastYearQuestionDatabase
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarked
import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import com.tellefen.android.pastyearquestion.ui.navigation.SyncFragment
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.HostBase
import host.clickOn
import host.runFrom
import host.scrollTo
import host.signIn
import host.textsOf
import host.waitFor
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowChoreographer

/** Past-year questions: a bookmark group kept on the device only, synced to the cloud from the home's sync header. */
class SyncLocalDataTest : HostBase() {

    @Before
    fun framesAtVsync() = ShadowChoreographer.setPaused(true)

    /** Signs in, keeps [keep] on the device, opens the sync screen from the home. */
    private fun openSyncScreen(keep: suspend PastYearQuestionDatabase.() -> Unit): HomeActivity {
        signIn()
        // A sync of nothing was queued before: the screen queues its own sync of the selection on
        // resume only when no such work is kept, so the groups wait for the user's pick.
        SyncFragment.enqueueSync(emptyList(), emptyList())
        runBlocking { PastYearQuestionDatabase.getInstance().keep() }
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        val screen = home.window.decorView
        scrollTo(screen, home.getString(R.string.past_year_question_sync_your_data))
        clickOn(screen, home.getString(R.string.action_start))
        waitFor(home) { "Bookmark Groups" in textsOf(screen) }
        assertEquals("past-question-sync", home.navController.currentDestination?.route)
        return home
    }

    /** Waits until a checkbox on the screen is ticked, ticking an unticked one meanwhile. */
    private fun tickOne(home: HomeActivity, screen: View) = waitFor(home) {
        semantics(screen).firstOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.Off }
            ?.let { it.config[SemanticsActions.OnClick].action!!() }
        semantics(screen).any { it.config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On }
    }

    @Test
    fun localBookmarksAreSyncedToTheCloud() {
        // The account keeps 3 groups in the cloud, the whole quota; its empty "Biology" group was
        // also kept on the device, where a question was bookmarked in it.
        val home = openSyncScreen {
            bookmarkDao().insertGroup(PastYearQuestionBookmarkGroup("bg-asha-biology", "Biology", Date()))
            questionDao().upsert(PastYearQuestionBookmarked("pyq-03", "bg-asha-biology", "Question 3", "Physics", "", QuestionType.MCQ, Date()))
        }
        val screen = home.window.decorView
        waitFor(home) { "Biology" in textsOf(screen) }
        // The group's card counts the question kept with it on the device.
        waitFor(home) { "Total questions: 1" in textsOf(screen) }
        // The user ticks the group to send.
        tickOne(home, screen)
        // The note comes above the list once user/limit answers: the user scrolls up to it.
        waitFor(home) {
            scrollUp(screen)
            textsOf(screen).any { it.startsWith("You have quota left for bookmark groups is 0,") }
        }
        clickOn(screen, home.getString(R.string.past_year_question_sync_start))
        // SyncLocalDataWorker runs on the device's network and sends the group and its question.
        waitFor(home) { backend.bookmarkedQuestions("asha@example.com", "bg-asha-biology") == listOf("pyq-03") }
    }

    @Test
    fun localTestsAreSyncedToTheCloud() {
        // A test taken in local-storage mode was kept on the device only; the account's three
        // tests in the cloud use up its quota of three.
        val home = openSyncScreen {
            testDao().upsertTests(TestEntity(
                testId = "local-asha-1", title = "Kinematics - Local test", type = "chapter", time = Date(),
                sections = listOf(TestEntity.TestPaperGroup("Physics").apply { questionIds = listOf("pyq-01", "pyq-02") }),
                metadata = TestEntity.TestMetadata(paperTitle = "NEET 2023"),
            ))
        }
        val screen = home.window.decorView
        clickOn(screen, "Tests")
        waitFor(home) { "Kinematics - Local test" in textsOf(screen) }
        tickOne(home, screen)
        waitFor(home) {
            scrollUp(screen)
            textsOf(screen).any { it.startsWith("You have quota left for tests is 0,") }
        }
        clickOn(screen, home.getString(R.string.past_year_question_sync_start))
        // SyncLocalDataWorker sends the test (POST user/test?calc=1&save=1); the server scores and keeps it.
        waitFor(home) { "Kinematics - Local test" in backend.pastQuestionTests("asha@example.com") }
    }

    private fun semantics(view: View): List<SemanticsNode> {
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        fun roots(v: View): List<ViewRootForTest> = (if (v is ViewRootForTest && v.isShown) listOf(v) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList())
        return roots(view).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun scrollUp(view: View) {
        semantics(view)
            .firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.ScrollBy)?.action }?.invoke(0f, -view.height.toFloat())
    }
}
