/*
 * Hands out the Firebase Analytics instance; each accessor in the object, and the top-level
 * function, returns whatever Firebase.analytics gives.
 */
package analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/**
 * The app's analytics: Firebase Analytics.
 */
object AnalyticsProvider {
    fun get(): FirebaseAnalytics = Firebase.analytics

    fun getAnalytics() = get()

    fun analytics() = get()

    fun firebaseAnalytics() = get()
}

fun firebaseAnalytics() = AnalyticsProvider.get()
