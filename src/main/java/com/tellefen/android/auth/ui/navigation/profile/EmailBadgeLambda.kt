/*
 * Shows a green verified-email icon with the content description "Email" when the user in
 * userState has a verified email, and draws nothing otherwise.
 */
package com.tellefen.android.auth.ui.navigation.profile

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.colorResource
import com.tellefen.android.core.auth.User
import com.neetcare.neetquestion.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Verified

class EmailBadgeLambda(private val userState: State<User?>) {

    @Composable
    operator fun invoke() {
        // A null user or a null flag counts as unverified.
        val isVerified = ProfileContent.unwrapUser(userState)?.isEmailVerified == true

        if (isVerified) {
            Icon(
                Icons.Filled.Verified,
                "Email",
                tint = colorResource(R.color.md_green_500),
            )
        }
    }
}
