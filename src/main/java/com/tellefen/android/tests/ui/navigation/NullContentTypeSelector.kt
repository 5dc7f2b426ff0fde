/*
 * Content-type selector that ignores its item and always returns null.
 */
package com.tellefen.android.tests.ui.navigation

object NullContentTypeSelector : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
