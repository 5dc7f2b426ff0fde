/*
 * Maps any item to a null content type.
 */
package com.tellefen.android.tools.ui.navigation.tracking

object NullContentType : (Any?) -> Any? {

    override fun invoke(receiver: Any?): Any? {
        return null
    }
}
