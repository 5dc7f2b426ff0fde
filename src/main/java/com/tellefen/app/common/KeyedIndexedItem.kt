package com.tellefen.app.common

import home.HomeAction

// Grid key for the item at the given index
class KeyedIndexedItem(private val items: List<HomeAction>) : (Int) -> Any {
    private val key: (Int, HomeAction) -> Any = { index, action -> "$index:${IndexOffsetSumAlt(index, action)}" }
    /**
     * p must be a valid index of items, or indexing throws.
     */
    override fun invoke(p: Int): Any {
        return key(p, items[p])
    }
}
