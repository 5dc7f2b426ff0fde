package com.tellefen.android.auth.ui.navigation.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import com.tellefen.android.core.auth.User
import com.neetcare.neetquestion.R
import strings.localizedString

/**
 * Profile list row that shows the user's gender, with a change action handled by
 * GenderClickHandler.
 */
class GenderItem : (LazyItemScope, Composer, Int) -> Unit {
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
            val value = userState.unwrapUser()
            // Only the first character is upper-cased, so "female" shows as "Female". A missing
            // user or gender shows the not-specified string instead.
            val genderName = value?.gender?.replaceFirstChar { char -> char.uppercase() }
                    ?: fragment.getString(R.string.auth_not_specified)
            val title = localizedString(R.string.auth_gender, composer)

            fragment.profileItem(
                title,
                genderName,
                ProfileActionLambdas.changeGenderLabel,
                GenderClickHandler(fragment),
                composer,
                33152,
                0
            )
        }
    }
}
