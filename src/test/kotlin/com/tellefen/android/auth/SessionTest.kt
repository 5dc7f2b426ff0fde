package com.tellefen.android.auth

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.tellefen.android.core.auth.CurrentUserHolder
import com.tellefen.android.core.auth.User
import com.tellefen.android.core.services.subscription.EGSubscription
import host.HostBase
import host.signIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The session's background work: what happens around a sign-in without a screen. */
class SessionTest : HostBase() {

    @Test
    fun aSessionTheServerNoLongerKnowsSignsTheUserOutLocally() {
        signIn()
        assertTrue(EGAuth.hasStoredUser())
        backend.reset() // the server forgets its sessions
        runBlocking { runCatching { EGAuth.fetchUser() } }
        assertFalse(EGAuth.hasStoredUser())
    }

    @Test
    fun theStoredUserComesBackOnTheNextStartWithoutTheServer() {
        signIn()
        // The process ends: only the stored user remains; the server is not asked again.
        CurrentUserHolder.currentUser = null
        backend.reset()
        val user = MutableLiveData<User?>()
        runBlocking { CurrentUserLoadCoroutine(user) }
        assertEquals("asha@example.com", CurrentUserHolder.currentUser?.email)
    }

    @Test
    fun aSignInRefreshesTheSubscription() {
        backend.setSubscribed(true)
        signIn()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, EGSubscription.isSubscribed.value)
    }
}
