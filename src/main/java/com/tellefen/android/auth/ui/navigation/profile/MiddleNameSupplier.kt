/*
 * Supplies a fresh mutable state seeded with the stored user's middle name, or "" when there is
 * none.
 */
package com.tellefen.android.auth.ui.navigation.profile

import com.tellefen.android.auth.EGAuth
import androidx.compose.runtime.mutableStateOf

object MiddleNameSupplier : () -> Any {

    override fun invoke(): Any {
        return mutableStateOf(EGAuth.getStoredUser()?.middleName ?: "")
    }
}
