package com.tellefen.android.notification

import host.HostBase
import host.ShadowFirebaseMessaging
import host.fcmNewToken
import host.fcmToken
import host.signIn
import host.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

/** The FCM token sync: the Application's periodic work, and a new token that FCM hands the app. A class of its own: WorkManager is set up once a process. */
@Config(shadows = [ShadowFirebaseMessaging::class])
class FcmTokenSyncTest : HostBase() {

    @Test
    fun tokensAreSyncedWithTheAccountSignedIn() {
        // The Application's periodic sync sends this device's token: no one is signed in yet.
        val deviceToken = fcmToken
        waitUntil { backend.fcmTokenAccount(deviceToken) != null }
        assertEquals("", backend.fcmTokenAccount(deviceToken))
        // FCM hands the app a new token after sign-in: it is stored with the account.
        signIn()
        fcmNewToken("fcm-device-renewed")
        waitUntil { backend.fcmTokenAccount("fcm-device-renewed") != null }
        assertEquals("asha@example.com", backend.fcmTokenAccount("fcm-device-renewed"))
    }
}
