/*
 * A shared function value that ignores its argument and always returns null.
 */
package com.tellefen.android.subscription.ui.navigation

object NullResultLambda : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return null
    }
}
