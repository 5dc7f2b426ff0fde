/*
 * Updates pin only for text of six characters or fewer; longer input is dropped and the previous
 * value stays.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.runtime.MutableState

class PinLengthLimiter(
    private val pin: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(text: String) {
        // Accept at most six characters
        if (text.length <= 6) pin.value = text
    }
}
