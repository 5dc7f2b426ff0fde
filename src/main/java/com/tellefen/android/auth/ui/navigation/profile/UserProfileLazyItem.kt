/*
 * Renders the profile email row with a small round badge showing whether the address is verified,
 * and leaves the layout to UserProfileFragment.profileItem. The user is read from the State on
 * each access, so the row recomposes when that State changes. Because invoke is an extension on
 * LazyItemScope, it can only be called with a lazy list item scope as its receiver.
 */
package com.tellefen.android.auth.ui.navigation.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tellefen.android.core.auth.User
import com.neetcare.neetquestion.R

class UserProfileLazyItem(
    private val userDelegate: State<User?>,
    private val fragment: UserProfileFragment,
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        // A null user gives an empty email and, since null == true is false, the unverified badge:
        // an error background with a Close icon.
        fragment.profileItem(
            label = stringResource(id = R.string.auth_email),
            text = userDelegate.value?.email ?: "",
            icon = {
                val backgroundColor = if (userDelegate.value?.isEmailVerified == true) {
                    // A fixed green rather than a theme color, so it stays the same across themes.
                    Color(0xFF4CAF50)
                } else {
                    MaterialTheme.colors.error
                }
                val icon =
                    if (userDelegate.value?.isEmailVerified == true) Icons.Default.Check else Icons.Default.Close
                val iconColor = if (userDelegate.value?.isEmailVerified == true) {
                    MaterialTheme.colors.onPrimary
                } else {
                    MaterialTheme.colors.onError
                }
                Row(
                    modifier = Modifier
                        .size(16.dp)
                        .background(
                            color = backgroundColor,
                            shape = CircleShape
                        )
                        .clip(CircleShape)
                ) {
                    // fillMaxWidth stretches the icon across the 16 dp circle, and the clip placed
                    // after the background keeps the glyph inside that circle.
                    Icon(
                        modifier = Modifier.fillMaxWidth(),
                        imageVector = icon,
                        tint = iconColor,
                        contentDescription = null
                    )
                }
            }
        )
    }
}
