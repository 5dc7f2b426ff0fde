/*
 * Each call returns a new Compose state initialised to "same".
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.runtime.mutableStateOf

object SameText : () -> Any {
    override fun invoke(): Any {
        return mutableStateOf("same")
    }
}
