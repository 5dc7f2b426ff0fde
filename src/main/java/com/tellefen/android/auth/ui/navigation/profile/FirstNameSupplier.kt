/*
 * Supplies a fresh mutable state seeded with the stored user's first name, or "" when there is
 * none.
 */
package com.tellefen.android.auth.ui.navigation.profile

import com.tellefen.android.auth.EGAuth
import androidx.compose.runtime.mutableStateOf

object FirstNameSupplier : () -> Any {

    override fun invoke(): Any {
        return mutableStateOf(EGAuth.getStoredUser()?.firstName ?: "")
    }
}
