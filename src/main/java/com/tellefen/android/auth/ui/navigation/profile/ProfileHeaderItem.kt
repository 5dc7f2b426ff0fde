/*
 * Profile header row showing the user's picture as an 85dp circular remote image that opens the
 * change-picture screen when tapped.
 */
package com.tellefen.android.auth.ui.navigation.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import com.tellefen.android.core.auth.User
import com.tellefen.android.design.navigateWithOptions
import widgets.RemoteImage

@Composable
fun LazyItemScope.ProfileHeaderItem(fragment: UserProfileFragment, userState: State<User?>) {
    val user = ProfileContent.unwrapUser(userState)

    // user profile picture
    RemoteImage(
        user?.picture,
        Modifier
            .size(85.dp)
            .clip(CircleShape)
            .clickable {
                // launchSingleTop keeps repeated taps from pushing several copies of the
                // change-picture destination onto the back stack.
                fragment.findNavController().navigateWithOptions("auth-profile-change-picture") {
                    launchSingleTop = true
                }
            }
    )
}
