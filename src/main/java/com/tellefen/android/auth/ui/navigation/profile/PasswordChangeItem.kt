/*
 * Composable full-width, circular teal button with white content. A click runs PasswordChangeClick
 * for the fragment, and the label comes from ProfileActionLambdas.changePasswordButton.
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

class PasswordChangeItem {
    private val fragment: UserProfileFragment

    constructor(fragment: UserProfileFragment) {
        this.fragment = fragment
    }

    @Composable
    operator fun LazyItemScope.invoke() {
        val contentColor = Color.White
        val colors = ButtonDefaults.buttonColors(colorResource(R.color.md_teal_500), contentColor)
        val shape = CircleShape
        val modifier = Modifier.fillMaxWidth()
        // A new click handler is created on each composition. It holds only the fragment
        // reference, so no state carries over between recompositions.
        Button(PasswordChangeClick(fragment), modifier, shape = shape, colors = colors,
                content = ProfileActionLambdas.changePasswordButton)
    }
}
