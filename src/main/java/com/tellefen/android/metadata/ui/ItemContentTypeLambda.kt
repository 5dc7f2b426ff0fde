/*
 * Supplies content types for lazy list items by casting the index to Int and delegating to
 * NoContentTypeLambda.
 */
package com.tellefen.android.metadata.ui

class ItemContentTypeLambda(
    private val items: List<*>,
) : Function1<Any, Any?> {
    private val contentType = NoContentTypeLambda
    override fun invoke(index: Any) = contentType.invoke(items[index as Int])
}
