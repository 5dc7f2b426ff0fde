/*
 * Maps any item to a null content type and ignores the item itself.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

object IdentityContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
