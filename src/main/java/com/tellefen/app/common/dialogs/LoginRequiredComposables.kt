/*
 * Holds a composable lambda that shows the login prompt text, padded 16 dp on each side, for the
 * dialog content to reuse.
 */
package com.tellefen.app.common.dialogs

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val loginRequiredMessage = @Composable {
    Text(text = "To user our app please make an account or login to your existing account!",
        modifier = Modifier
            .padding(horizontal = 16.dp))
}
