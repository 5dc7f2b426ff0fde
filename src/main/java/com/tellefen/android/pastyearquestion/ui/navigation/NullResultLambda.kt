/*
 * Stateless one-argument function that ignores its input and always returns null.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

object NullResultLambda : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
