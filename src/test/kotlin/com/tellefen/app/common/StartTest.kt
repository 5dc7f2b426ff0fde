/*
 * Checks the app's start end to end. Each test launches MainActivity (with a link, for some)
 * through runFrom and asserts on the activity reached, the texts it shows or the activity it asked
 * to start. Server and Play Store state is set before the launch because runFrom returns only once
 * the app has settled. The drawer tests call HomeActivity's menu handler directly and then draw
 * frames so the animation and navigation finish before the route is read. openDrawerItem shares
 * those steps between the two drawer item tests.
 */
package com.tellefen.app.common

import android.content.Intent
import android.net.Uri
import app.prefs.UserPreferences
import com.neetcare.neetquestion.R
import com.tellefen.android.design.navigation.UpdateStatusActivity
import host.HostBase
import host.clickOn
import host.waitFor
import host.runFrom
import host.showFrames
import host.textsOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/** The start: from the launcher to the home screen, as a user starts the app. */
class StartTest : HostBase() {

    @Test
    fun launcherReachesHomeWithTheExamsFeatureCards() {
        // No signIn here, so the user is signed out, which the subscription check below relies on.
        val home = runFrom(MainActivity::class.java) { it is HomeActivity }
        // Asserting the type instead of casting reports a wrong landing activity as a failed
        // assertion.
        assertTrue(home is HomeActivity)
        // The texts are read once after the app has settled, so every check below uses the same
        // snapshot.
        val texts = textsOf(home.window.decorView)
        // The local server answers the saved exam (in/medical/neet) with these features.
        for (title in listOf(R.string.past_years_questions, R.string.past_year_question_quiz, R.string.theory)) {
            // The message carries the whole list, so a failure shows what the home did show.
            assertTrue(home.getString(title) + " in " + texts, texts.contains(home.getString(title)))
        }
        // The subscription card: a signed-out user holds no pass.
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.subscription_ui_tellefen_pass_description)))
        // And the notice that the server holds for the home page and this exam.
        assertTrue(texts.toString(), texts.any { it.startsWith("NEET UG") })
    }

    @Test
    fun featuresThatFailShowTheErrorAndRetryFetchesThemAgain() {
        // The server knows no features for this exam: the home shows its error and Retry.
        UserPreferences.setExam("aiims")
        val home = runFrom(MainActivity::class.java) { it is HomeActivity }
        val retry = home.getString(R.string.action_retry)
        assertTrue(textsOf(home.window.decorView).toString(), textsOf(home.window.decorView).contains(retry))
        // The exam is switched back before Retry, so the second fetch asks for the exam that the
        // first test shows being answered with features.
        UserPreferences.setExam("neet")
        clickOn(home.window.decorView, retry)
        val features = home.getString(R.string.past_years_questions)
        // The refetch is asynchronous, so the test polls for the first feature's title instead of
        // reading the texts once.
        waitFor(home) { textsOf(home.window.decorView).contains(features) }
    }

    @Test
    fun anUpdateOnThePlayStoreShowsTheUpdateBar() {
        // appUpdates is rebuilt before each test with nothing offered. The offer is set before
        // launch so that the app's first query sees it.
        appUpdates.setUpdateAvailable(2)
        val home = runFrom(MainActivity::class.java) { it is HomeActivity }
        val texts = textsOf(home.window.decorView)
        assertTrue(texts.toString(), texts.contains("App Update") && texts.contains("Ready To Download"))
    }

    @Test
    fun theToolbarsHomeButtonOpensTheDrawerWithTheAppsMenu() {
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        // The toolbar's home button reaches the activity as an item with the id android.R.id.home,
        // and the handler is called with one directly.
        home.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        // Sixty frames of 16 ms advance the looper about 960 ms, so the drawer's open animation
        // can finish.
        showFrames(home.window.decorView, 60)
        val drawer = home.binding.navView
        assertTrue(home.binding.drawerLayout.isDrawerOpen(drawer))
        // The texts are read from navView alone, so titles shown elsewhere on the home cannot
        // satisfy the check.
        val texts = textsOf(drawer)
        for (title in listOf(R.string.action_study, R.string.past_year_question_my_tests, R.string.design_settings)) {
            assertTrue(home.getString(title) + " in " + texts, texts.contains(home.getString(title)))
        }
    }

    @Test
    fun theDrawersSettingsItemOpensTheSettings() {
        val home = openDrawerItem(R.string.design_settings)
        // The safe call yields null when there is no destination, and that fails assertEquals like
        // a wrong route would.
        assertEquals("settings", home.navController.currentDestination?.route)
        assertTrue(textsOf(home.window.decorView).contains(home.getString(R.string.settings_theme)))
    }

    @Test
    fun theDrawersOurAppsItemListsTheOtherApps() {
        val home = openDrawerItem(R.string.action_our_apps)
        assertEquals("metadata-our-apps", home.navController.currentDestination?.route)
        val texts = textsOf(home.window.decorView)
        // Both halves are checked: one app's title must be listed and the other's must be absent.
        assertTrue(texts.toString(), texts.contains("JEE Main Questions") && !texts.contains("NEET Questions"))
    }

    /** Opens the drawer from the home screen and taps the item titled [title]. */
    private fun openDrawerItem(title: Int): HomeActivity {
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        home.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        showFrames(home.window.decorView, 60)
        // The search starts at navView, so a text with the same title on the home behind the
        // drawer is never tapped.
        clickOn(home.binding.navView, home.getString(title))
        // Thirty frames, about half a second, let the drawer close and navigation settle before
        // callers read the route.
        showFrames(home.window.decorView, 30)
        return home
    }

    @Test
    fun theLocalStorageHelpCardOpensItsHelp() {
        val home = runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
        // The card's action is invoked directly with the activity's controller, without finding
        // the card on the screen.
        LocalStorageNavigation(home.navController)()
        showFrames(home.window.decorView, 30)
        assertEquals("how-to-use-local-storage", home.navController.currentDestination?.route)
        assertTrue(textsOf(home.window.decorView).any { it.startsWith("Warning!") })
    }

    @Test
    fun aBrowserLinkOpensItsPageInACustomTab() {
        val page = "https://www.company.example/about-us"
        // The page is URL-encoded into a single path segment, so its slashes and colon do not
        // split the link.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("studyapp://browser/" + Uri.encode(page)))
        val home = runFrom(MainActivity::class.java, link) { it is HomeActivity } as HomeActivity
        // The browser intent is outside the app's package, so runFrom leaves it unconsumed and
        // nextStartedActivity returns it here.
        assertEquals(page, shadowOf(home).nextStartedActivity.dataString)
        // The home stays on its start route because the link opened no destination inside the app.
        assertEquals("home", home.navController.currentDestination?.route)
    }

    @Test
    fun anUpdateTheServerRequiresOpensTheUpdateScreen() {
        // The minimum is set before launch so that the version check at start sees it.
        backend.setMinimumVersion("com.neetcare.neetquestion", 5)
        // runFrom returns as soon as UpdateStatusActivity has been quiet for 2 s, so the home is
        // never reached.
        val screen = runFrom(MainActivity::class.java) { it is UpdateStatusActivity }
        assertTrue(screen is UpdateStatusActivity)
        // The default is false, so only an explicit true extra passes.
        assertEquals(true, screen.intent.getBooleanExtra("is_required", false))
        assertTrue(textsOf(screen.window.decorView).contains("Update Required"))
        // Its Update button opens the app's Play Store listing.
        clickOn(screen.window.decorView, "Update")
        assertEquals("market://details?id=com.neetcare.neetquestion", shadowOf(screen).nextStartedActivity.dataString)
    }

    /**
     * The splash is expected to stay put: runFrom accepts MainActivity itself, so it returns once
     * the splash has been quiet for 2 s without moving on.
     */
    @Test
    fun aServerUnderMaintenanceKeepsTheSplashWithItsMessage() {
        backend.setHealth("past-question-app", false, false, "Back at 6 pm")
        val splash = runFrom(MainActivity::class.java) { it is MainActivity }
        assertTrue(splash is MainActivity)
        val dialog = ShadowDialog.getLatestDialog()
        // getLatestDialog is null when no dialog was shown, which the check covers before
        // isShowing is read.
        assertTrue(dialog != null && dialog.isShowing)
        assertTrue(textsOf(dialog!!.window!!.decorView).contains("Back at 6 pm"))
    }

    @Test
    fun aSignedOutUserGetsTheLoginRequiredDialog() {
        // The returned activity is unused because the dialog is found through Robolectric's latest
        // dialog, whichever activity opened it.
        runFrom(MainActivity::class.java) { it is HomeActivity }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog != null && dialog.isShowing)
        val texts = textsOf(dialog!!.window!!.decorView)
        // The expected title is resolved through the dialog's own context, with no need for the
        // activity that runFrom returned.
        assertTrue(texts.toString(), texts.contains(dialog.context.getString(R.string.auth_action_login_or_create_account)))
    }
}
