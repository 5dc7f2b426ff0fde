/*
 * Draws the progress dialog body: a centered spinner above a message read from the owning
 * fragment's arguments.
 */
package com.tellefen.android.design.fragments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ProgressContent(owner: ProgressDialogFragment) {
    // Remembered so the bundle is read once per composition; a missing bundle, a missing key or a
    // null message, as newInstance() stores when called without one, all give "Loading! Please
    // wait".
    val message = remember {
        owner.arguments?.getString("_message", "Loading! Please wait") ?: "Loading! Please wait"
    }
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator()
        Text(message)
    }
}
