package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.neetcare.neetquestion.R

/**
 * The opt-in is needed for the clickable Surface overload that takes onClick.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AnimatedVisibilityScope.LoginButtonContent(
    fragment: LoginFragment
) {
    // A click asks Truecaller for the user profile again. The body is trueCallerButton on a
    // full-width, fully rounded surface.
    Surface(
        onClick = RefreshUserProfileAction(fragment),
        modifier = Modifier.fillMaxWidth(), shape = CircleShape, color = colorResource(R.color.md_blue_600),
        elevation = 2.dp, content = LoginSignupComposables.trueCallerButton
    )
}
