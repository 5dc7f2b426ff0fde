/*
 * A single shared function that ignores its argument and always returns null.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

object NullReturningFunction : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        return null
    }
}
