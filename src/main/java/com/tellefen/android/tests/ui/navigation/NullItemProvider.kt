/*
 * Returns null for each index, but reads the item first, so an index outside the list still
 * throws.
 */
package com.tellefen.android.tests.ui.navigation

class NullItemProvider(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
