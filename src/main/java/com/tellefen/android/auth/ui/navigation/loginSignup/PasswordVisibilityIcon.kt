/*
 * Composable that draws the password field's show/hide icon, picking the drawable from the shared
 * visibility state so it redraws when that state flips.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.painterResource
import com.neetcare.neetquestion.R

@Composable
fun PasswordVisibilityIcon(
    passwordVisible: State<Boolean>,
    description: String
) {
    // While the password is hidden (false) the open-eye icon shows; once visible, the crossed-out
    // icon shows.
    val image = if (!passwordVisible.value)
        R.drawable.ic_baseline_visibility_24
    else R.drawable.ic_baseline_visibility_off_24

    Icon(painter = painterResource(id = image), contentDescription = description)
}
