package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.compose.runtime.MutableState

/**
 * Text-change handler that writes each new value, unfiltered, straight into the given query state.
 */
class QueryUpdater(private val query: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(value: String) {
        query.value = value
    }
}
