/*
 * Turns a list index into a key by applying TestDetailsSelector to the item stored at that index.
 */
package com.tellefen.android.tests.ui.navigation

class KeyIndexMapper(private val items: List<Any?>) : Function1<Int, Any?> {
    @Suppress("UNCHECKED_CAST")
    val key: Function1<Any?, Any?> = TestDetailsSelector as Function1<Any?, Any?>

    override fun invoke(index: Int): Any? = key(items.get(index))
}
