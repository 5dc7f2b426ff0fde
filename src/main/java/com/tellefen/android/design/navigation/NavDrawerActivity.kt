/*
 * Base activity for a navigation drawer around a NavController. The base context is first
 * rewrapped in the saved app language. onCreate then cancels the launching notification, syncs
 * user attributes, fetches remote config, may request a review and installs back handling. Back
 * presses and the home button close or open the drawer before falling through to normal
 * navigation. Subclasses must set navController before onNewIntent or the home button run. They
 * may also set drawerLayout and attach the protected drawerListener to receive onDrawerOpened.
 */
package com.tellefen.android.design.navigation

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.preference.PreferenceManager
import com.tellefen.app.common.HomeMenuAction
import com.tellefen.android.core.notification.NotificationHelper
import com.tellefen.android.core.services.subscription.EGSubscription
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import app.core.AppConfig
import app.prefs.UserPreferences
import java.util.Locale
import java.util.concurrent.TimeUnit

abstract class NavDrawerActivity : AppCompatActivity() {

    /**
     * Null when there is no drawer. Every use is null-safe, and the home button then always acts
     * as back.
     */
    var drawerLayout: DrawerLayout? = null
    lateinit var navController: NavController

    /**
     * Set the first time the drawer opens and never cleared, so onDrawerOpened fires at most once
     * per activity instance.
     */
    private var drawerOpened: Boolean = false

    val navItems = MutableLiveData<List<NavItem>>(emptyList())
    /**
     * Built on first use, falling back to the activity when applicationContext is null.
     */
    val lazyClient: ReviewManager by lazy {
        val context: Context = applicationContext ?: this
        ReviewManagerFactory.create(context)
    }

    final override fun attachBaseContext(newBase: Context?) {
        var ctx = newBase
        newBase?.let {
            val config = it.resources.configuration
            // The saved language tag, or "en" when none is saved, becomes the default locale and
            // the context's locale; for example, "fr" makes resources resolve French strings.
            val lang =
                PreferenceManager.getDefaultSharedPreferences(newBase)
                    .getString("app_language", "en")
            val locale = Locale(lang!!)
            Locale.setDefault(locale)
            config.setLocale(locale)
            ctx = ContextWrapper(it.createConfigurationContext(config))
        }
        super.attachBaseContext(ctx)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NotificationHelper.cancelNotification(intent)
        UserPreferences.syncUserAttributes()
        Firebase.remoteConfig.fetchAndActivate()
        val currentms = System.currentTimeMillis()
        val installMs = AppConfig.packageInfo.firstInstallTime
        val duration = currentms - installMs
        // Ask subscribed users for a review once the app has been installed for five days
        if (duration >= TimeUnit.DAYS.toMillis(5)) {
            // fetchAndActivate runs asynchronously, so this flag can still hold the previously
            // activated value on this launch.
            if (Firebase.remoteConfig.getBoolean("in_app_review_enabled")) {
                // A null subscription value counts as not subscribed.
                if (EGSubscription.isSubscribed.value == true) {
                    val callback = InAppReviewCallback(this)
                    lazyClient.requestReviewFlow().addOnSuccessListener { reviewInfo ->
                        callback(reviewInfo)
                    }
                }
            }
        }
        Firebase.analytics.logEvent("eg_home_launch", null)
        onBackPressedDispatcher.addCallback(
            this,
            object : androidx.activity.OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val drawerOpen = drawerLayout?.isDrawerOpen(GravityCompat.START) == true
                    if (drawerOpen) {
                        drawerLayout?.closeDrawer(GravityCompat.START)
                    } else {
                        // With the drawer closed, the callback disables itself so that the
                        // dispatcher's press reaches the next callback or the default handling,
                        // then re-enables for later presses.
                        this.isEnabled = false
                        onBackPressedDispatcher.onBackPressed()
                        this.isEnabled = true
                    }
                }
            })
    }

    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        NotificationHelper.cancelNotification(intent)
        // As the app's own task: the graph's start stays under the linked screen.
        navController.handleDeepLink(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    abstract fun onDrawerOpened()

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // Home on the start destination opens the drawer when one exists. Anywhere else it
            // acts as a back press, which the callback registered in onCreate may turn into
            // closing the drawer.
            if (navController.currentDestination?.id == navController.graph.startDestinationId &&
                drawerLayout != null
            ) {
                drawerLayout?.openDrawer(GravityCompat.START)
                true
            } else {
                onBackPressedDispatcher.onBackPressed()
                true
            }
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    protected val drawerListener = object : DrawerLayout.DrawerListener {
        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

        override fun onDrawerOpened(drawerView: View) {
            if (drawerOpened) {
                return
            }
            drawerOpened = true
            this@NavDrawerActivity.onDrawerOpened()
        }

        override fun onDrawerClosed(drawerView: View) {}

        override fun onDrawerStateChanged(newState: Int) {}
    }

    fun closeDrawer() {
        // Does nothing when there is no drawer or it is already closed. DestinationChangedListener
        // calls this on every destination change.
        if (drawerLayout?.isDrawerOpen(GravityCompat.START) == true)
            drawerLayout?.closeDrawer(GravityCompat.START)
    }

    class NavItem(
        val title: String,
        val image: String,
        val route: String? = null,
        val group: String? = null,
        action: HomeMenuAction
    ) {
        val onClick: Runnable = action
    }
}
