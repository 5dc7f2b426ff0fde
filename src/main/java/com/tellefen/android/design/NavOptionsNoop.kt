package com.tellefen.android.design

import androidx.navigation.NavOptionsBuilder

/** The empty navOptions block: it sets nothing on the builder. */
object NavOptionsNoop : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
    }
}
