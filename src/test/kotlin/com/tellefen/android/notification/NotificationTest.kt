/*
 * Checks under Robolectric, with the FirebaseMessaging shadow in place, three behaviours: an FCM
 * data message becomes one posted notification whose tap intent opens the linked screen, the
 * message is dropped when the push setting is off, and the analytics socket connects in the
 * foreground and disconnects once the process lifecycle pauses. Results are read from the shadow
 * NotificationManager and from the fake backend of HostBase. fcmDelivers and lifecycle events
 * drive the app, and waitFor or waitUntil polls until the asynchronous result shows.
 */
package com.tellefen.android.notification

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.HostBase
import host.ShadowFirebaseMessaging
import host.fcmDelivers
import host.runFrom
import host.signIn
import host.textsOf
import host.waitFor
import host.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Push notifications from FCM, and the realtime analytics socket. */
@Config(shadows = [ShadowFirebaseMessaging::class])
class NotificationTest : HostBase() {

    /**
     * This is a getter, so each access fetches the Application of the test that is running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * This returns what the shadow NotificationManager holds at the moment of the call, so calling
     * it again after the tap shows whether the notification was cleared.
     */
    private fun posted() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun messageIsPostedAndItsLinkOpensTheScreen() {
        // Sign-in comes first because the message sets isLoginRequired to "true".
        signIn()
        fcmDelivers(mapOf("id" to "42", "title" to "Your profile", "body" to "Add your date of birth to your profile.",
            "channelId" to "accounts", "link" to "studyapp://auth/profile", "isLoginRequired" to "true"))
        // single() fails the test if zero notifications or more than one were posted, so one
        // message must give exactly one notification.
        val notification = posted().single()
        assertEquals("Your profile", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("accounts", notification.channelId)
        // The user taps it: its link opens the profile screen, and the notification is cleared.
        val tapped = shadowOf(notification.contentIntent).savedIntent
        @Suppress("UNCHECKED_CAST")
        val home = runFrom(Class.forName(tapped.component!!.className) as Class<out Activity>, tapped) { it is HomeActivity }
        waitFor(home) { textsOf(home.window.decorView).containsAll(listOf("Profile", "Email", "Date of birth")) }
        assertTrue(posted().isEmpty())
    }

    @Test
    fun messageIsDroppedWhenPushNotificationsAreOff() {
        // commit() writes synchronously, so the setting is stored before the message arrives.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("push_notification_enabled", false).commit()
        fcmDelivers(mapOf("id" to "7", "title" to "New notes", "body" to "Notes for two chapters were added."))
        // The message has no channelId and no link; with the setting off, no notification at all
        // is expected.
        assertTrue(posted().isEmpty())
    }

    @Test
    fun analyticsSocketIsOpenWhileTheAppIsInTheForeground() {
        val home = runFrom(MainActivity::class.java) { it is HomeActivity }
        waitFor(home) { backend.analyticsEvents().any { it.startsWith("connect ") } }
        // The first event is taken to be the connect event, and its suffix is the uid; the
        // disconnect check below matches on that same uid.
        val uid = backend.analyticsEvents().first().removePrefix("connect ")
        // A uid that the gateway gave this install (the data set holds two earlier ones).
        assertTrue(uid, uid.startsWith("uid-3-"))
        // The user leaves the app (the process goes to the background): the socket closes.
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        waitUntil { "disconnect $uid" in backend.analyticsEvents() }
    }
}
