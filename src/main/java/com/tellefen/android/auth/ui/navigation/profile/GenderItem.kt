/*
 * Composable profile row for gender. It reads the current user and derives a display value. It
 * passes that value, a change label and a click handler to the fragment's profileItem builder.
 */
package com.tellefen.android.auth.ui.navigation.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.tellefen.android.core.auth.User
import com.neetcare.neetquestion.R

class GenderItem {
    private val fragment: UserProfileFragment
    private val userState: State<User?>

    constructor(
        userState: State<User?>,
        fragment: UserProfileFragment
    ) {
        this.fragment = fragment
        this.userState = userState
    }

    @Composable
    operator fun LazyItemScope.invoke() {
        val value = ProfileContent.unwrapUser(userState)
        // Only the first character is uppercased, so "female" becomes "Female". A null user or a
        // null gender falls back to the not-specified string.
        val genderName = value?.gender?.replaceFirstChar { char -> char.uppercase() }
                ?: fragment.getString(R.string.auth_not_specified)
        val title = stringResource(R.string.auth_gender)

        fragment.profileItem(
            title,
            genderName,
            ProfileActionLambdas.changeGenderLabel,
            GenderClickHandler(fragment)
        )
    }
}
