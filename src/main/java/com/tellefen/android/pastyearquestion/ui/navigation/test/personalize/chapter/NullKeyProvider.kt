/*
 * Returns null for any item; ContentTypeLookup uses it for content types.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

object NullKeyProvider : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
