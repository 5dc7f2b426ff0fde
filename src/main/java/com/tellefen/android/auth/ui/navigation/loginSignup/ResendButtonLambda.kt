/*
 * Builds the resend button's label: the reset-password string for the password-change error code,
 * and the verification string for any other code or a null exception.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.tellefen.android.core.ServiceException

fun ResendButtonLambda(e: ServiceException?): @Composable RowScope.() -> Unit = {
    Text(stringResource(if (e?.code == "auth/user-password-change-required") com.neetcare.neetquestion.R.string.auth_resend_reset_password_email else com.neetcare.neetquestion.R.string.auth_resend_verification_email))
}
