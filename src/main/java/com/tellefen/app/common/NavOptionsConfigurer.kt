package com.tellefen.app.common

import androidx.navigation.NavOptionsBuilder
import ui.configureAnimations

class NavOptionsConfigurer : (NavOptionsBuilder) -> Unit {

    companion object {
        /**
         * All callers share one instance, since the configurer holds no state.
         */
        val NAV_OPTIONS_CONFIGURER: NavOptionsConfigurer = NavOptionsConfigurer()
    }

    override fun invoke(builder: NavOptionsBuilder) {
        builder.configureAnimations()
    }

}
