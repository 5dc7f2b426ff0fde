/*
 * Click callback that hides the country list by setting the shared visibility flag to false.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.runtime.MutableState

class HideSupportsAction(private val showSupports: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showSupports.value = false
    }
}
