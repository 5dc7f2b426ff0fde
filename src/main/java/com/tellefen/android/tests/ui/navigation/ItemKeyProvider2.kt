/*
 * Builds the key for a list index by passing the index and its item to SectionKeyLambda; an index
 * outside the list throws.
 */
package com.tellefen.android.tests.ui.navigation

class ItemKeyProvider2(
    private val items: List<Any?>,
) : (Int) -> Any {
    private val key: (Int, Any?) -> Any = SectionKeyLambda

    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
