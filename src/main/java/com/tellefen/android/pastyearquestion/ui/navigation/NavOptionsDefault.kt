/*
 * Navigation-options callback that applies the shared defaults from applyDefaultOptions to the
 * given NavOptionsBuilder, so it can be passed wherever a builder lambda is expected.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.navigation.NavOptionsBuilder
import navigation.applyDefaultOptions

object NavOptionsDefault : (NavOptionsBuilder) -> Unit {

    override fun invoke(builder: NavOptionsBuilder) {
        builder.applyDefaultOptions()
    }
}
