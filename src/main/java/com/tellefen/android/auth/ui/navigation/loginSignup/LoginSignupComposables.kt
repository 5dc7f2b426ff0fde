/*
 * Provides fixed Compose content lambdas for the login, phone-entry and OTP screens' labels, icons
 * and button bodies, so callers pass these objects into text fields and buttons instead of writing
 * inline content. Lambdas typed with a RowScope receiver fit button content slots, and the plain
 * ones fit label, icon or surface slots. Some text is read from string resources, while the rest
 * is hardcoded English.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.neetcare.neetquestion.R

/**
 * Composable content lambdas for the login, phone-entry and OTP screens.
 */
internal object LoginSignupComposables {

    /**
     * The string resource is read during composition, so the label follows the device's current
     * locale.
     */
    val phoneNumberLabel: @Composable () -> Unit = { Text(stringResource(R.string.auth_phone_number)) }

    /**
     * This text is hardcoded, so unlike the resource-based labels it is not translated.
     */
    val changeCountryButton: @Composable RowScope.() -> Unit = {
        Text("Change Country")
    }

    val enterOtpLabel: @Composable () -> Unit = { Text(stringResource(R.string.auth_enter_otp)) }

    val changePhoneNumberButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.auth_action_change_phone_number))
    }

    /**
     * This produces the same content as submitOutlinedButton, but the two are separate values, so
     * editing one leaves the other unchanged.
     */
    val submitButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_submit))
    }

    val submitOutlinedButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_submit))
    }

    val searchLabel: @Composable () -> Unit = { Text("Search") }

    val emailLabel: @Composable () -> Unit = { Text("Email") }

    /**
     * A null contentDescription makes accessibility services treat the icon as decorative.
     */
    val emailIcon: @Composable () -> Unit = { Icon(Icons.Filled.Email, contentDescription = null) }

    val passwordLabel: @Composable () -> Unit = { Text("Password") }

    val passwordIcon: @Composable () -> Unit = { Icon(Icons.Filled.Lock, contentDescription = null) }

    val forgotPasswordText: @Composable RowScope.() -> Unit = { Text("Forgot password?") }

    /**
     * The white text color is fixed here, so it does not follow the theme.
     */
    val loginButtonText: @Composable () -> Unit = { Text("Login", color = Color.White) }

    val signUpButtonText: @Composable () -> Unit = { Text("Create Account", color = Color.White) }

    /**
     * Content of the Google sign-in button.
     */
    val buttonContent: @Composable RowScope.() -> Unit = { Text("Continue with Google") }

    /**
     * Content of the Truecaller button's surface.
     */
    val trueCallerButton: @Composable () -> Unit = {
        Text(
            "Continue with Truecaller",
            Modifier.fillMaxWidth().padding(12.dp),
            color = Color.White,
            textAlign = TextAlign.Center
        )
    }
}
