/*
 * Predicate reporting whether the current user's providers contain "provider/email". A null user
 * or a null provider list yields false.
 */
package com.tellefen.android.auth.ui.navigation.profile

import androidx.compose.runtime.State
import com.tellefen.android.core.auth.User

class EmailProviderCheck : () -> Boolean {
    private val userState: State<User?>

    constructor(userState: State<User?>) {
        this.userState = userState
    }

    override fun invoke(): Boolean {
        val isEmailProvider = ProfileContent.unwrapUser(userState)
            ?.providers?.contains("provider/email")
            ?: false

        return isEmailProvider
    }
}
