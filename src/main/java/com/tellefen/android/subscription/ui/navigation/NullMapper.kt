/*
 * Returns null for any argument and serves as ItemContentTypeFunction's content type.
 */
package com.tellefen.android.subscription.ui.navigation

object NullMapper : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
