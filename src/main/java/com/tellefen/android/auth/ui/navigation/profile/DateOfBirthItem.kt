/*
 * Composable profile row for the date of birth. It reads the current user from the shared state
 * and formats the birth date. It then passes the title, value, change label and a navigation click
 * handler to the fragment's profileItem builder.
 */
package com.tellefen.android.auth.ui.navigation.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.tellefen.android.core.auth.User
import com.neetcare.neetquestion.R
import java.text.SimpleDateFormat
import java.util.Locale

class DateOfBirthItem {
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
        val title = stringResource(R.string.auth_date_of_birth)
        val value = ProfileContent.unwrapUser(userState)
        // A null user and a null date both fall back to the not-specified string. Dates use a
        // fixed US-locale pattern, so a birth date of 5 March 1990 shows as "5 March 1990".
        val birthdate = value?.dateOfBirth
                ?.let { date -> SimpleDateFormat("d MMMM yyyy", Locale.US).format(date) }
                ?: fragment.getString(R.string.auth_not_specified)

        fragment.profileItem(
            title,
            birthdate,
            ProfileActionLambdas.changeBirthDateLabel,
            DateOfBirthClick(fragment)
        )
    }
}
