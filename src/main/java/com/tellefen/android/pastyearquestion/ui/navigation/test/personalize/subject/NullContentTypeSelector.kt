/*
 * Selector that ignores its argument and returns null for any input.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

internal object NullContentTypeSelector : (Any?) -> Any? {
    override fun invoke(items: Any?): Any? {
        return null
    }
}
