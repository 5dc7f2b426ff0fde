/*
 * Renders the profile list's name row from a LazyItemScope. fragment.profileItem gets the
 * localized name label, the user's display name (empty if the user or name is null), the
 * change-name icon, and a NameChangeClickLambda that opens the change-name screen.
 */
package com.tellefen.android.auth.ui.navigation.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.tellefen.android.core.auth.User
import com.neetcare.neetquestion.R

class ProfileItemLambda(
    private val fragment: UserProfileFragment,
    private val userState: State<User?>,
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        fragment.profileItem(
            stringResource(R.string.auth_name),
            ProfileContent.unwrapUser(userState)?.displayName.orEmpty(),
            icon = ProfileActionLambdas.changeNameLabel,
            onClick = NameChangeClickLambda(fragment),
        )
    }
}
