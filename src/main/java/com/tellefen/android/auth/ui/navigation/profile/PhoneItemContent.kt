/*
 * Renders the phone row of the profile list by passing a localized label, the user's phone and a
 * verification badge to the fragment's shared profile item builder.
 */
package com.tellefen.android.auth.ui.navigation.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Verified
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.tellefen.android.core.auth.User
import com.neetcare.neetquestion.R

internal class PhoneItemContent(
    private val userState: State<User?>,
    private val fragment: UserProfileFragment
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        val phoneLabel = stringResource(R.string.auth_phone)
        // If there is no user or no phone, an empty string is passed, so the row still appears
        // with a blank value.
        val phone = ProfileContent.unwrapUser(userState)?.phone ?: ""
        // The suffix reads the user state again inside its own lambda and shows the green verified
        // icon only when a user exists and the phone is verified.
        val labelSuffix: @Composable () -> Unit = {
            val user = ProfileContent.unwrapUser(userState)
            if (user != null && user.isPhoneVerified) {
                Icon(
                    Icons.Filled.Verified,
                    contentDescription = "Phone",
                    tint = colorResource(R.color.md_green_500)
                )
            }
        }
        fragment.profileItem(phoneLabel, phone, labelSuffix)
    }
}
