package com.tellefen.app.common

import androidx.compose.runtime.mutableStateOf

object FalseProvider : () -> Any? {
    /**
     * Each call makes a new state holding false; nothing is kept here.
     */
    override fun invoke() = mutableStateOf(false)
}
