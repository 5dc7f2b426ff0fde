/*
 * A single shared instance applies configureAnimations to a NavOptionsBuilder, so it can be passed
 * wherever a navOptions block is expected.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import androidx.navigation.NavOptionsBuilder
import app.ui.configureAnimations
import kotlin.jvm.internal.Lambda

class NavOptionsLambda : Lambda<Unit>(1), (NavOptionsBuilder) -> Unit {
    override fun invoke(param0: NavOptionsBuilder) {
        param0.configureAnimations()
    }

    companion object {
        @JvmField
        val INSTANCE = NavOptionsLambda()
    }
}
