/*
 * Calls signOutCoroutine(false) on Dispatchers.IO and suspends until it returns.
 */
package com.tellefen.android.auth

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AuthenticatorRetryCoroutine() {
    withContext(Dispatchers.IO) {
        signOutCoroutine(false)
    }
}
