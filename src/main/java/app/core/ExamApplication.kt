/*
 * Sets up process-wide services when the app starts: a messaging topic subscription, Remote Config
 * fetch settings and defaults, WebView debugging in debuggable builds, and an hourly token sync
 * job. `AppConfig.context` must already be assigned when `onCreate` reaches the debug check,
 * because that check and `WorkManager` read it. The class registers itself for activity lifecycle
 * callbacks, but every callback is empty and final, so subclasses cannot hook them.
 */
package app.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.webkit.WebView

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import com.tellefen.android.core.services.notification.workers.SyncFCMTokenWorker as FcmTokenSyncWorker
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.neetcare.neetquestion.R

import java.util.concurrent.TimeUnit

open class ExamApplication() : Application(), Application.ActivityLifecycleCallbacks {
    

    override fun onCreate() {
        super.onCreate()
        FirebaseMessaging.getInstance().subscribeToTopic("everyone")
        registerActivityLifecycleCallbacks(this)
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val b=FirebaseRemoteConfigSettings.Builder().let {

            // 3600 seconds, so fetched config is reused for at least an hour before another fetch.
            it.setMinimumFetchIntervalInSeconds(3600)
        }.build()
        remoteConfig.setConfigSettingsAsync(b)
        // These XML defaults supply values until a fetched config is activated.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        if (AppConfig.isDebuggable) {

            WebView.setWebContentsDebuggingEnabled(true)
        }
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        // Repeats every hour, and the constraint holds each run until a network connection is
        // available.
        val request = PeriodicWorkRequest.Builder(FcmTokenSyncWorker::class.java, 1, TimeUnit.HOURS)
            .setConstraints(constraints)
            .build()
        // With KEEP, an existing job under this unique name is left as is and the new request is
        // dropped, so relaunching the app does not reset the schedule.
        WorkManager.getInstance(AppConfig.context)
            .enqueueUniquePeriodicWork("sync-fcm-token-prd", ExistingPeriodicWorkPolicy.KEEP, request)

    }

    /**
     * Final and empty, like the other callbacks below.
     */
    final override fun onActivityCreated(p0: Activity, p1: Bundle?) {

    }

    final override fun onActivityStarted(p0: Activity) {
    }

    final override fun onActivityResumed(p0: Activity) {

    }

    final override fun onActivityStopped(p0: Activity) {
    }

    final override fun onActivityPaused(p0: Activity) {
    }

    final override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {

    }

    final override fun onActivityDestroyed(p0: Activity) {
    }

}
