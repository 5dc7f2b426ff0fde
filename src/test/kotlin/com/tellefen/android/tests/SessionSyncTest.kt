package com.tellefen.android.tests

import androidx.test.platform.app.InstrumentationRegistry
import com.neetcare.neetquestion.R
import com.tellefen.android.tests.ui.navigation.test.QuestionFragment
import host.HostBase
import host.scriptBridgeOf
import host.waitUntil
import org.junit.Assert.assertTrue
import org.junit.Test

/** A series test left halfway (the app goes to the background): its session is saved and SyncTestSessionWorker sends it to the server. */
class SessionSyncTest : HostBase() {

    @Test
    fun aTestLeftHalfwayIsSyncedByTheWorker() {
        val home = startSeriesTest()
        val screen = home.window.decorView
        // The first question's page: its script reports the page loaded and picks option B, as a tap on it does.
        val page = scriptBridgeOf(screen, "Android") as QuestionFragment.QuestionBridge
        page.onLoaded()
        page.selectOption("B")
        // The user leaves the app: the test screen pauses, saves the session and queues its sync.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home)
        // The worker runs on the device's network and the server keeps the session with the answer.
        waitUntil { backend.testSession("asha@example.com", "neet-ts-physics-1")?.getAsJsonObject("state")?.has("pyq-01") == true }
        val session = backend.testSession("asha@example.com", "neet-ts-physics-1")!!
        assertTrue(session.toString(), session.get("timeSpent").asLong >= 60000)
    }
}
