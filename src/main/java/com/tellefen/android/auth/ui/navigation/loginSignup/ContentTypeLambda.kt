/*
 * Maps a list index to a content type: the item goes through NullResultLambda, so every result is
 * null.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import kotlin.jvm.internal.Lambda

class ContentTypeLambda(private val items: List<*>) : Lambda<Any?>(1), (Int) -> Any? {
    private val contentType: (Any?) -> Any? = NullResultLambda.INSTANCE

    override fun invoke(index: Int): Any? {
        val item = items[index]
        return contentType.invoke(item)
    }
}
