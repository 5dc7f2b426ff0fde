/*
 * A Compose spinner: the Box takes the caller's modifier, so the caller's size sets the area, and
 * centres a CircularProgressIndicator in it.
 */
package com.tellefen.android.design.views

import androidx.compose.foundation.layout.Box
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * A progress spinner centred in the given area.
 */
@Composable
fun LoadingView(modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}
