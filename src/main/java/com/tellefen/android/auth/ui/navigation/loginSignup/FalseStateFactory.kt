/*
 * Supplies a new Compose MutableState starting at false on each call, for use as an init lambda.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object FalseStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
