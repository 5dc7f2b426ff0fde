package com.tellefen.android.auth

import com.tellefen.android.core.services.subscription.EGSubscription

/**
 * The signed-in session as the feature gates see it.
 */
object AuthSession {

    val userLiveData get() = EGAuth.userLiveData

    /**
     * A signed-in user whose subscription is active has every feature, whatever the exam's
     * feature list holds.
     */
    fun hasAllFeatures(): Boolean = EGAuth.hasStoredUser() && EGSubscription.isSubscribed.value == true
}
