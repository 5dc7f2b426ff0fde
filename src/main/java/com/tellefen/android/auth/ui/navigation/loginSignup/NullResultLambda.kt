/*
 * A shared one-argument function that ignores its argument and always returns null.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import kotlin.jvm.internal.Lambda

class NullResultLambda : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(param0: Any?): Any? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = NullResultLambda()
    }
}
