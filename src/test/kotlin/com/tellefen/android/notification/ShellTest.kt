/*
 * Starts HomeActivity through MainActivity and checks the shell's side jobs: the in-app review
 * launch for a subscriber who installed more than five days ago, the notification permission
 * banner and what tapping it stores, the intents from the drawer links, and that reopening the
 * drawer after recreation leaves one DrawerNavigationFragment. Outcomes are read from Robolectric
 * shadows (started activities, requested permissions, the review shadow's launch count) and from
 * shared preferences. Each step waits for the view's text to appear before clicking.
 */
package com.tellefen.android.notification

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import androidx.core.view.GravityCompat
import androidx.test.core.app.ApplicationProvider
import com.tellefen.android.metadata.ui.DrawerNavigationFragment
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.HostBase
import host.ShadowReviewManagerFactory
import host.clickOn
import host.runFrom
import host.scrollTo
import host.signIn
import host.textsOf
import host.waitFor
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.sharedPreferences

/** The shell's jobs on the home: the review prompt, the notification permission banner, the drawer's share, rate, feedback and company links. */
@Config(shadows = [ShadowReviewManagerFactory::class])
class ShellTest : HostBase() {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * This returns the HomeActivity that MainActivity leads to; the cast fails the test if runFrom
     * hands back any other activity.
     */
    private fun home() = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity

    @Test
    fun subscriberIsAskedForAReviewFiveDaysAfterInstall() {
        // The install time is moved six days back, more than the five days in the test's name, so
        // only sign-in and the subscription are left to decide whether the prompt appears.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).firstInstallTime =
            System.currentTimeMillis() - TimeUnit.DAYS.toMillis(6)
        signIn()
        backend.setSubscribed(true)
        val home = home()
        // reviews can be null until a review manager exists, so the wait looks for exactly one
        // launch through a null-safe read.
        waitFor(home) { ShadowReviewManagerFactory.reviews?.launched == 1 }
    }

    @Test
    fun notificationBannerAsksForThePermission() {
        // A fresh install on Android 13+: notifications are off until the user allows them.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val home = home()
        val screen = home.window.decorView
        waitFor(home) { "Please enable notification for important reminders, notices, personalized suggestions etc..." in textsOf(screen) }
        clickOn(screen, "I'm in")
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(home).lastRequestedPermission?.requestedPermissions?.toList())
        // last_perm_time in the "notification" preferences reads 0 when absent, so any positive
        // value shows that the tap stored a time.
        assertTrue(sharedPreferences("notification").getLong("last_perm_time", 0) > 0)
        waitFor(home) { "I'm in" !in textsOf(screen) }
    }

    @Test
    fun drawerSharesRatesSendsFeedbackAndOpensCompanyPages() {
        val home = home()
        val screen = home.window.decorView
        home.drawerLayout!!.openDrawer(GravityCompat.START)
        waitFor(home) { "Share the App" in textsOf(screen) }
        clickOn(screen, "Share the App")
        // Sharing goes through a chooser: the started intent carries the real share intent under
        // EXTRA_INTENT, and that intent's text must end with the store link for this package.
        val share = shadowOf(home).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://play.google.com/store/apps/details?id=" + home.packageName))
        clickOn(screen, "Rate Us")
        // Rate Us is read from the application's shadow rather than the activity's, so this intent
        // is started from the application context.
        assertEquals("market://details?id=" + home.packageName, shadowOf(app).nextStartedActivity.dataString)
        clickOn(screen, "Give Us Feedback")
        assertTrue(shadowOf(home).nextStartedActivity.dataString!!.startsWith("mailto:contact@acmelearn.example"))
        // About Us lies below the drawer's visible part, so it is scrolled into view before the
        // click.
        scrollTo(screen, "About Us")
        clickOn(screen, "About Us")
        assertEquals("https://www.company.example/about-us", shadowOf(home).nextStartedActivity.dataString)
    }

    @Test
    fun drawerOpenedAgainAfterTheScreenIsRecreatedHoldsOneMenu() {
        // A separate controller is built from the home's intent so that recreate() can be called
        // on it.
        val controller = Robolectric.buildActivity(HomeActivity::class.java, home().intent).setup()
        controller.get().drawerLayout!!.openDrawer(GravityCompat.START)
        waitFor(controller.get()) { "Share the App" in textsOf(controller.get().window.decorView) }
        // A rotation brings the menu back from the saved state; opening the drawer builds it anew.
        controller.recreate()
        // recreate() replaces the activity instance, so get() has to be called again.
        val home = controller.get()
        home.drawerLayout!!.openDrawer(GravityCompat.START)
        waitFor(home) { "Share the App" in textsOf(home.window.decorView) }
        // Counting fragments by type would catch a menu restored from saved state sitting beside
        // one built when the drawer opened.
        assertEquals(1, home.supportFragmentManager.fragments.count { it is DrawerNavigationFragment })
    }
}
