package com.tellefen.app.common

import home.HomeAction

// Grid key for the item at the given index
class KeyedIndexedItemAlt(private val items: List<HomeAction>) : (Int) -> Any {
    private val key: (Int, HomeAction) -> Any = { index, action -> "update-$index:${IndexOffsetSum(index, action)}" }
    /**
     * Like KeyedIndexedItem but keyed by IndexOffsetSum; p must be in range.
     */
    override fun invoke(p: Int): Any {
        return key(p, items[p])
    }
}
