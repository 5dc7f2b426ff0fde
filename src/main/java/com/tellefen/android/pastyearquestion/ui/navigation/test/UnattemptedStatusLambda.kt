/*
 * Stateless supplier that returns a new state set to "unattempted" on each call, so callers never
 * share one state.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object UnattemptedStatusLambda : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("unattempted")
    }
}
