/*
 * A function that ignores its argument and always returns null.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

object NullResultFunction : (Any?) -> Any? {
    override fun invoke(newVal: Any?): Any? = null
}
