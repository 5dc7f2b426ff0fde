/*
 * Strips dashes from typed text, uppercases it with the root locale, and stores it only while at
 * most 16 characters remain; longer input is ignored.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.runtime.MutableState

import java.util.Locale

class CodeInputFormatter(val code: MutableState<String>) : (String) -> Unit {

    override fun invoke(value: String) {
        if (value.replace("-", "").length <= 16) {
            code.value = value.replace("-", "").uppercase(Locale.ROOT)
        }
    }
}
