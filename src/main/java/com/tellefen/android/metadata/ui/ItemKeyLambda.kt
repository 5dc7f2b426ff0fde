/*
 * Supplies lazy list keys by casting the index to Int, reading that item as a Pair and returning
 * GroupKeyLambda's result for it.
 */
package com.tellefen.android.metadata.ui

class ItemKeyLambda(
    private val items: List<*>,
) : Function1<Any, Any> {
    private val key = GroupKeyLambda
    override fun invoke(index: Any) = key.invoke(items[index as Int] as Pair<*, *>)
}
