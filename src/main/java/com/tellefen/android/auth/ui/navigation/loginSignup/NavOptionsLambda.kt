package com.tellefen.android.auth.ui.navigation.loginSignup

import kotlin.jvm.internal.Lambda

class NavOptionsLambda : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(param0: Any?): Any? {
        // param0 must be a y_2, or the cast throws ClassCastException.
        m6.a_2.a(param0 as androidx.navigation.y_2)
        return Unit
    }

    companion object {
        @JvmField
        val INSTANCE = NavOptionsLambda()
    }
}
