/*
 * Toggles the selected payment method: "google-play" becomes null, and any other value, including
 * null, becomes "google-play".
 */
package com.tellefen.android.subscription.ui.dialogs

import androidx.compose.runtime.MutableState

class ToggleGooglePlayMethod(
    private val currentMethod: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        currentMethod.value = when (currentMethod.value) {
            "google-play" -> null
            else -> {
                "google-play"
            }
        }
    }
}
