package com.tellefen.android.pastyearquestion

import android.os.Looper
import host.HostBase
import host.signIn
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import storage.sharedPreferences

/** The practice session left on the device is sent to the server when the past questions start. */
class PracticeSessionSyncTest : HostBase() {

    @Test
    fun lastPracticeSessionIsSyncedOnStart() {
        signIn()
        // The practice screen kept its last session on the device (the user left while offline).
        sharedPreferences("pq-mng-v1").edit().putString(
            "lps",
            """{"practiceId":"m-neet-kinematics","state":{"lastQuestionId":"pyq-02","userState":{""" +
                """"pyq-01":{"ir":true,"ts":12,"st":"ans","si":[1]},"pyq-02":{"ir":false,"ts":0,"st":"seen","si":[]}}},""" +
                """"lastAttempted":"2026-12-01T10:00:00.000+0000","firstAttempted":"2026-12-01T09:50:00.000+0000"}"""
        ).commit()
        // The first use of the past-question service queues the sync; it runs on the device's network.
        EGPastQuestion.instance
        var stored: String? = null
        for (step in 0 until 400) {
            stored = backend.pastQuestionSession("asha@example.com", "m-neet-kinematics")
            if (stored != null) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        // Only the questions seen or timed are sent.
        assertTrue(stored, stored!!.contains("\"pyq-01\"") && stored.contains("\"lastQuestionId\":\"pyq-02\""))
    }
}
