/*
 * Creates a reminder in the form opened by its deep link and follows it to the server's tools
 * store, the local Room table and the alarm manager. openForm signs in, starts the app from
 * MainActivity until the home appears, then navigates to the form with the given query, which
 * fills the title and text.
 */
package com.tellefen.android.tools

import android.app.AlarmManager
import android.app.Application
import android.os.Looper
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.tellefen.android.tools.reminder.RemindingManager
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.HostBase
import host.clickOn
import host.runFrom
import host.scrollTo
import host.signIn
import host.textsOf
import host.waitFor
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Reminders made from their link (a chapter's reminder action), over the home: stored, listed, their alarm set. */
class RemindersTest : HostBase() {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so each read returns the scheduled alarms as they are at that moment.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
    private fun stored(id: String) = runBlocking { RemindingManager.Database.database.reminderDao().getById(id) }

    private fun openForm(query: String): HomeActivity {
        signIn()
        shadowOf(Looper.getMainLooper()).idle()
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        // A chapter's reminder action opens the form by its link, over the home screen.
        home.navController!!.navigate(Uri.parse("sampleapp://tools/reminder/create?$query"))
        waitFor(home) { textsOf(home.window.decorView).contains("Create") }
        return home
    }

    @Test
    fun aReminderMadeFromItsLinkIsStoredListedAndItsAlarmSet() {
        val home = openForm("title=Kinematics&text=Revise%20the%20equations%20of%20motion")
        clickOn(home.window.decorView, "Create")
        // Idles the main looper and also sleeps in real time, 50 ms each, for at most 400 rounds
        // (about 20 s). It stops at the first toast.
        for (step in 0 until 400) {
            if (ShadowToast.getTextOfLatestToast() != null) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        assertEquals("Successful", ShadowToast.getTextOfLatestToast())
        waitFor(home) { alarms.isNotEmpty() }
        val saved = backend.tools("asha@example.com", "reminders").single()
        assertEquals("Kinematics", saved.get("title").asString)
        val local = stored(saved.get("id").asString)!!
        // The alarm is set for the stored reminder's next occurrence, to the millisecond.
        assertEquals(local.nextOccurrence.time, alarms.single().triggerAtTime)
        // The form closes; the home's Reminders card lists it.
        waitFor(home) { textsOf(home.window.decorView).contains("Past Years Questions") }
        scrollTo(home.window.decorView, home.getString(com.neetcare.neetquestion.R.string.tracker_reminder_home_title))
        clickOn(home.window.decorView, home.getString(com.neetcare.neetquestion.R.string.tracker_reminder_home_title))
        waitFor(home) { textsOf(home.window.decorView).containsAll(listOf("Kinematics", "Revise the equations of motion", "ACTIVE")) }
    }
}
