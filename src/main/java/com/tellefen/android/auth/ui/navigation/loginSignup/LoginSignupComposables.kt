package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.neetcare.neetquestion.R

/**
 * Composable content lambdas for the phone-entry / OTP screens.
 */
internal object LoginSignupComposables {

    /**
     * Plain () -> Unit lambdas fit the label slot of Material text fields.
     */
    val phoneNumberLabel: @Composable () -> Unit = { Text(stringResource(R.string.auth_phone_number)) }

    /**
     * The RowScope receiver matches the content slot of Material buttons, so these lambdas can be
     * passed straight in as button content.
     */
    val changeCountryButton: @Composable RowScope.() -> Unit = {
        Text("Change Country")
    }

    val enterOtpLabel: @Composable () -> Unit = { Text(stringResource(R.string.auth_enter_otp)) }

    val changePhoneNumberButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.auth_action_change_phone_number))
    }

    val submitButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_submit))
    }

    val submitOutlinedButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_submit))
    }

    val searchLabel: @Composable () -> Unit = { Text("Search") }
}
