/*
 * Maps a grid index to a content type; this lambda gives every item null.
 */
package com.tellefen.android.metadata.ui.common

class ContentTypeProvider(private val items: List<Any?>) : (Int) -> Any? {
    private val contentType: (Any?) -> Any? = { null }
    override fun invoke(index: Int) = contentType(items[index])
}
