/*
 * Signs out with false on the IO dispatcher and waits until it finishes.
 */
package com.tellefen.android.auth

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AuthenticatorInterceptCoroutine() {
    withContext(Dispatchers.IO) {
        signOutCoroutine(false)
    }
}
