/*
 * Calls AndroidExtensions.mutableStateOf with true on each invoke and returns the result.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import cf.AndroidExtensions

object TrueProvider : Function0<Any> {
    override fun invoke(): Any {
        return AndroidExtensions.mutableStateOf(true)
    }
}
