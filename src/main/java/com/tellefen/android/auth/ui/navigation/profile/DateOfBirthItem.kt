package com.tellefen.android.auth.ui.navigation.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import com.tellefen.android.core.auth.User
import com.neetcare.neetquestion.R
import strings.localizedString
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Profile list row that shows the date of birth, with a change action that navigates through
 * DateOfBirthClick.
 */
class DateOfBirthItem : (LazyItemScope, Composer, Int) -> Unit {
    private val fragment: UserProfileFragment
    private val userState: State<User?>

    constructor(
        userState: State<User?>,
        fragment: UserProfileFragment
    ) {
        this.fragment = fragment
        this.userState = userState
    }

    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        val composer = p2
        // Skip recomposition when the inputs are unchanged
        if ((p3 and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val title = localizedString(R.string.auth_date_of_birth, composer)
            val value = userState.unwrapUser()
            // Locale.US keeps month names in English whatever the device language, for example "5
            // March 2001". A missing user or date shows the not-specified string.
            val birthdate = value?.dateOfBirth
                    ?.let { date -> SimpleDateFormat("d MMMM yyyy", Locale.US).format(date) }
                    ?: fragment.getString(R.string.auth_not_specified)

            fragment.profileItem(
                title,
                birthdate,
                ProfileActionLambdas.changeBirthDateLabel,
                DateOfBirthClick(fragment),
                composer,
                33152,
                0
            )
        }
    }
}
