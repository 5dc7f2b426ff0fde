/*
 * Theory navigation options that apply only configureAnimations, so repeated navigation can push
 * another copy onto the back stack.
 */
package com.tellefen.app.common

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations

object TheoryNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(p: NavOptionsBuilder) {
        p.configureAnimations()
    }
}
