/*
 * Sets up the app once per process start. A performance trace times the whole method. The method
 * registers the home activity and loads the saved theme from default preferences, reports it to
 * analytics and applies it. When a stored user exists, it queues a one-time job that syncs
 * reminders with the alarm manager.
 */
package com.tellefen.app.common

import androidx.preference.PreferenceManager
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.core.AppConfig
import app.core.ExamApplication
import com.tellefen.android.auth.EGAuth
import com.tellefen.android.design.ThemeUtils
import com.tellefen.android.tools.ReminderRepository
import com.tellefen.android.tools.workers.SyncRemindersWithAlarmManagerWorker
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.metrics.Trace
import com.neetcare.neetquestion.R

open class Application : ExamApplication() {

    override fun onCreate() {

        // The trace spans all of onCreate, including super.onCreate, and is stopped only at the
        // final line.
        val trace: Trace = Trace.create("Application onCreate")
        trace.start()

        super.onCreate()

        // Later code reads AppConfig.homeActivity to start the home screen, for example
        // MainActivity after its status check, so it is assigned here at startup.
        AppConfig.homeActivity = HomeActivity::class

        PreferenceManager.getDefaultSharedPreferences(this).apply {
            // getString returns the resource default when the key has never been saved, so a new
            // install gets theme_pref_default.
            ThemeUtils.currentTheme = getString(
                resources.getString(R.string.theme_pref_key),
                getString(R.string.theme_pref_default)
            )!!
        }
        Firebase.analytics.setUserProperty("theme", ThemeUtils.currentTheme)

        ThemeUtils.setTheme(null)

        // Called only for its effect; the returned instance is not kept.
        ReminderRepository.getInstance()
        if (EGAuth.hasStoredUser()) {
        // schedule alarm only if user signed in
        WorkManager.getInstance(AppConfig.getContext()).enqueue(
        OneTimeWorkRequest.Builder(
        SyncRemindersWithAlarmManagerWorker::class.java
        ).build()
        )
        }

        trace.stop()
    }

}
