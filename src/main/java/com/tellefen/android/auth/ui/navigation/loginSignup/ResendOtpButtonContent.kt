/*
 * Shows the resend OTP label and appends the remaining seconds while the countdown is positive,
 * for example " (12s)" when 12 remain.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.neetcare.neetquestion.R

@Composable
fun RowScope.ResendOtpButtonContent(state: MutableState<Long>) {
    // At zero or below, only the plain label appears.
    val buttonText = if (state.value > 0L) {
        stringResource(R.string.auth_action_resend_otp) + " (" + state.value + "s)"
    } else {
        stringResource(R.string.auth_action_resend_otp)
    }
    Text(text = buttonText)
}
