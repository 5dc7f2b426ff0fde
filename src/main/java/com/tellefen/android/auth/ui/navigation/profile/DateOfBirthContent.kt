/*
 * Shows a user's date of birth as text. A date picked in the fragment is shown first, then the
 * user's stored date, then a "not specified" string.
 */
package com.tellefen.android.auth.ui.navigation.profile

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.tellefen.android.core.auth.User
import com.neetcare.neetquestion.R
import java.text.SimpleDateFormat
import java.util.Locale

class DateOfBirthContent(
    private val fragment: UserProfileUpdateDateOfBirthFragment,
    userState: MutableState<User?>
) {

    /**
     * The state is kept read-only, so this class only reads the user.
     */
    private val userState: State<User?> = userState

    @Composable
    operator fun invoke() {
        // A date picked in the fragment wins over the one stored on the user
        val value = fragment.dateOfBirthState.value ?: userState.value?.dateOfBirth?.let { date ->
            SimpleDateFormat(
                "dd/MM/yyyy",
                Locale.US
            ).format(date)
        }
        val text = value ?: stringResource(R.string.auth_not_specified)
        Text(text)
    }
}
