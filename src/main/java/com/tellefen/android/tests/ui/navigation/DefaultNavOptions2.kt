/*
 * Passes every navigation options builder given to this object to configureAnimations, adding no
 * settings of its own.
 */
package com.tellefen.android.tests.ui.navigation

import animations.configureAnimations

object DefaultNavOptions2 : (androidx.navigation.y_2) -> Unit {
    override fun invoke(options: androidx.navigation.y_2) {
        configureAnimations(options)
    }
}
