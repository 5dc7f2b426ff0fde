/*
 * Builds the profile screen as a lazy column from the signed-in user flow. A flag derived from
 * that user is passed to the list content along with the fragment.
 */
package com.tellefen.android.auth.ui.navigation.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import com.tellefen.android.auth.EGAuth
import com.tellefen.android.core.auth.User

/**
 * Composable body of the profile screen; it keeps the fragment so the list content built below
 * can be given it.
 */
class ProfileContent(
    private val fragment: UserProfileFragment
) {

    companion object {
        /**
         * JvmStatic lets Java callers use this as a plain static method. Reading `value` inside
         * composition subscribes the caller to changes.
         */
        @JvmStatic
        fun unwrapUser(userState: State<User?>): User? = userState.value
    }

    @Composable
    operator fun invoke() {
        // The value is null until the flow first emits, so the list content must handle a null
        // user.
        val userState: State<User?> = EGAuth.userFlow().collectAsState(null)
        val user = userState.value
        // Recomputed only when the collected user changes
        val derivedUserState: State<Boolean> = remember(user) {
            // EmailProviderCheck reads the same user state, and the derived flag updates only when
            // its result changes.
            derivedStateOf(EmailProviderCheck(userState))
        }

        LazyColumn(
            contentPadding = PaddingValues(8.dp, 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = ProfileLazyContent(userState, fragment, derivedUserState)
        )
    }
}
