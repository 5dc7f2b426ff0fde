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

    /** Signs in, keeps a group with one bookmarked question on the device, opens the sync screen from the home. */
    private fun openSyncScreen(groupId: String, title: String): HomeActivity {
        signIn()
        runBlocking {
            val db = PastYearQuestionDatabase.getInstance()
            db.bookmarkDao().insertGroup(PastYearQuestionBookmarkGroup(groupId, title, Date()))
            db.questionDao().upsert(PastYearQuestionBookmarked("pyq-03", groupId, "Question 3", "Physics", "", QuestionType.MCQ, Date()))
        }
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        val screen = home.window.decorView
        scrollTo(screen, home.getString(R.string.past_year_question_sync_your_data))
        clickOn(screen, home.getString(R.string.action_start))
        waitFor(home) { title in textsOf(screen) }
        assertEquals("past-question-sync", home.navController.currentDestination?.route)
        return home
    }

    @Test
    fun localBookmarksAreSyncedToTheCloud() {
        // The account keeps 3 groups in the cloud, the whole quota; its empty "Biology" group was
        // also kept on the device, where a question was bookmarked in it.
        val home = openSyncScreen("bg-asha-biology", "Biology")
        val screen = home.window.decorView
        // The user ticks the group to send.
        waitFor(home) {
            semantics(screen).firstOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.Off }
                ?.let { it.config[SemanticsActions.OnClick].action!!() }
            semantics(screen).any { it.config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On }
        }
        // The note comes above the list once user/limit answers: the user scrolls up to it.
        waitFor(home) {
            scrollUp(screen)
            textsOf(screen).any { it.startsWith("You have quota left for bookmark groups is 0,") }
        }
        clickOn(screen, home.getString(R.string.past_year_question_sync_start))
        // SyncLocalDataWorker runs on the device's network and sends the group and its question.
        waitFor(home) { backend.bookmarkedQuestions("asha@example.com", "bg-asha-biology") == listOf("pyq-03") }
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
