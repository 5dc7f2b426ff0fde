package com.tellefen.android.metadata.ui.common

import utils.stateOf

/**
 * Takes no input and returns stateOf(true) on every call.
 */
object AlwaysTrueProvider : () -> Any? {
    override fun invoke(): Any? = stateOf(true)
}
