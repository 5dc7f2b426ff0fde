/*
 * Renders a full-width, circle-shaped retry button inside an animated visibility scope. Clicking
 * it clears the fragment's trueProfile and signs out of Google, and LoginListener runs once the
 * sign-out completes.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun AnimatedVisibilityScope.LoginAnimatedVisibilityContent(lFragment: LoginFragment) {
    val fillWidthModifier = Modifier.fillMaxWidth()
    // A new LoginRetryAction is built on each recomposition, holding the same fragment.
    return Button(
        // On Click call the retry action
        onClick = LoginRetryAction(lFragment),
        // Fill the available width
        modifier = fillWidthModifier,
        shape = CircleShape,
        content = LoginSignupComposables.buttonContent
    )
}
