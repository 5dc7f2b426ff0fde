/*
 * Composable full-width, circular green button with white content. A click runs
 * LaunchInLifecycleScope for the fragment, and the label comes from
 * ProfileActionLambdas.signOutButton.
 */
package com.tellefen.android.auth.ui.navigation.profile

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.neetcare.neetquestion.R

class RefreshUserItem {
    private val fragment: UserProfileFragment

    constructor(fragment: UserProfileFragment) {
        this.fragment = fragment
    }

    @Composable
    operator fun LazyItemScope.invoke() {
        val contentColor = Color.White
        val colors = ButtonDefaults.buttonColors(colorResource(R.color.md_green_500), contentColor)
        val shape = CircleShape
        val modifier = Modifier.fillMaxWidth()
        // The click handler only starts a coroutine in the fragment's view lifecycle scope. The
        // tap therefore returns at once and the work runs asynchronously.
        Button(LaunchInLifecycleScope(fragment), modifier, shape = shape, colors = colors,
                content = ProfileActionLambdas.signOutButton)
    }
}
