package com.tellefen.android.auth.ui.navigation.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.cache
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import com.tellefen.android.auth.AuthManager
import com.tellefen.android.core.auth.User

/**
 * Composable body of the profile screen, passed around as a plain (Composer, Int) function; it
 * keeps the fragment so the list content built below can be given it.
 */
class ProfileContent(
    private val fragment: UserProfileFragment
) : (Composer, Int) -> Unit {

    companion object {
        @JvmStatic
        fun unwrapUser(userState: State<User?>): User? = userState.value
    }

    override operator fun invoke(
        composer: Composer,
        changedFlags: Int
    ) {
        // The body runs unless the flags, masked with 0b1011, equal 0b0010 and the composer
        // reports that skipping is allowed. Only in that case is the previous output kept.
        if (changedFlags and 0b1011 != 0b0010 || !composer.skipping) {
            val userState: MutableState<User?> = j0.c_2.W(AuthManager.userFlow(), composer)
            val user = userState.value
            // Recomputed only when the collected user changes
            composer.startReplaceableGroup(1157296644)
            val derivedUserState: State<User?> = composer.cache(composer.changed(user)) {
                cf.s_2.N(ProfileDerivedUser(userState))
            }
            composer.endReplaceableGroup()

            // The padding is 8 dp horizontally and 16 dp vertically, with 12 dp between items. The
            // list content gets both the collected user state and the derived one.
            LazyColumn(
                null,
                null,
                PaddingValues(8.dp, 16.dp),
                false,
                Arrangement.spacedBy(12.dp),
                Alignment.CenterHorizontally,
                null,
                false,
                ProfileLazyContent(userState, fragment, derivedUserState),
                composer,
                221568,
                203
            )
        } else {
            // A skipped call must still move past its group, or the composer's slots would fall
            // out of step with what follows.
            composer.skipToGroupEnd()
        }
    }
}
