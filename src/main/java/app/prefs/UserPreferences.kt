/*
 * Caches the user's currency, exam group, exam and exam title in memory and fills each one on
 * first read, from the "core" shared preferences or, if the key is absent, from defaults in the
 * manifest metadata. The getters read the metadata only through loadDefaults, which fills every
 * default at once under a lock. syncUserAttributes reads three of the values and publishes them to
 * Firebase Analytics, Crashlytics and Messaging topics, so it can trigger that first load.
 */
package app.prefs

import android.content.SharedPreferences


import app.core.AppConfig
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import storage.sharedPreferences

object UserPreferences {
    /**
     * "_not-initialized" marks a value not yet read; each getter replaces it on first call, and
     * the value is never re-read from storage after that.
     */
    private var currency = "_not-initialized"
    private var examGroup = "_not-initialized"
    private var exam = "_not-initialized"
    private var examTitle = "_not-initialized"
    private var country = "_not-initialized"

    /**
     * Volatile because it is the flag for the double-checked lock in loadDefaults; it is assigned
     * last, so the other defaults are set before a thread can see it initialized.
     */
    @Volatile private lateinit var defaultCountry: String
    private lateinit var defaultExamGroup: String
    private lateinit var defaultExam: String
    private lateinit var defaultCurrency: String
    private lateinit var defaultExamTitle: String

    /**
     * Lazy, so the "core" store is opened on first use rather than when the object is loaded.
     */
    private val sharedPreferences = lazy {
        sharedPreferences("core")
    }

    fun getSharedPreferences(): SharedPreferences = sharedPreferences.value

    /**
     * Values are joined with "-", so currency "a", group "b" and exam "c" give the key "a-b-c" and
     * topics such as "daily-quiz-a-b-c"; may throw if loadDefaults finds metadata missing.
     */
    fun syncUserAttributes() {
        val values = arrayOf(getCurrency(), getExamGroup(), getExam())
        val externalKey =  values.joinToString("-")
        //Analytics
        Firebase.analytics.setUserProperty("exam", externalKey)

        //CrashLytics
        FirebaseCrashlytics.getInstance().setCustomKey("exam", externalKey)

        //Topic
        val topics = arrayOf("user-exam", "daily-quiz", "weekly-quiz", "monthly-quiz")
        // One topic is subscribed for each of the four prefixes; earlier subscriptions for an
        // older key are left in place.
        topics.forEach {
            FirebaseMessaging.getInstance().subscribeToTopic("$it-$externalKey")
        }
    }

    /**
     * Setters only change the in-memory value and do not write to shared preferences, so a new
     * value lasts only until the process ends.
     */
    fun setCurrency(value: String) { currency = value }

    fun setExamGroup(value: String) { examGroup = value }

    fun setExam(value: String) { exam = value }

    fun setExamTitle(value: String) { examTitle = value }

    /**
     * With nothing cached and no "user.currency" key, the result is the manifest default read into
     * defaultCountry.
     */
    fun getCurrency(): String {
        if (currency == "_not-initialized") {
            currency = if (!getSharedPreferences().contains("user.currency")) {
                loadDefaults()
                defaultCountry
            }else{
                // contains() has just reported the key, so the null fallback is not expected and
                // the non-null assertion relies on that.
                getSharedPreferences().getString("user.currency", null)!!
            }
        }
        return currency
    }

    fun getExam(): String {
        if (exam == "_not-initialized") {
            exam = if (!getSharedPreferences().contains("user.exam")) {
                loadDefaults()
                defaultExam
            }else{
                getSharedPreferences().getString("user.exam", null)!!
            }
        }
        return exam
    }

    fun getExamGroup(): String {
        if (examGroup == "_not-initialized") {
            examGroup = if (!getSharedPreferences().contains("user.examGroup")) {
                loadDefaults()
                defaultExamGroup
            }else{
                getSharedPreferences().getString("user.examGroup", null)!!
            }
        }
        return examGroup
    }

    fun getExamTitle(): String {
        if (examTitle == "_not-initialized") {
            examTitle = if (!getSharedPreferences().contains("user.examTitle")) {
                loadDefaults()
                defaultExamTitle
            }else{
                getSharedPreferences().getString("user.examTitle", null)!!
            }
        }
        return examTitle
    }

    /**
     * Reads the default preferences from the manifest metadata once; fails if any of them is missing.
     */
    private fun loadDefaults(){
        // The unlocked check skips the lock once defaults exist; the check inside the lock stops a
        // second thread from loading them again.
        if(!::defaultCountry.isInitialized) {
            synchronized(this) {
                if (::defaultCountry.isInitialized)
                    return
                val applicationInfo = AppConfig.getApplicationInfo()
                val metaData = applicationInfo.metaData
                // A missing metadata key yields the sentinel, which the check below detects.
                defaultExamGroup = metaData.getString("com.tellefen.android.core.userPref.examGroup", "_not-initialized")
                defaultExam = metaData.getString("com.tellefen.android.core.userPref.exam", "_not-initialized")
                defaultCurrency = metaData.getString("com.tellefen.android.core.userPref.currency", "_not-initialized")
                defaultExamTitle = metaData.getString("com.tellefen.android.core.userPref.examTitle", "_not-initialized")
                defaultCountry = metaData.getString("com.tellefen.android.core.userPref.country", "_not-initialized")
                // Every one of the five defaults must be present, otherwise an
                // IllegalStateException is thrown.
                if (
                    defaultCountry != "_not-initialized"
                    && defaultExamGroup != "_not-initialized"
                    && defaultExam != "_not-initialized"
                    && defaultExamTitle != "_not-initialized"
                    && defaultCurrency != "_not-initialized"
                ) return
                else throw IllegalStateException("Default User Preference is not set in android manifest metadata")
            }
        }
    }
}
