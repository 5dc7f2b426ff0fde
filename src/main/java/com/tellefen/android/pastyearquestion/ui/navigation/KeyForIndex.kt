/*
 * Maps a lazy-list index to an item key by passing the item at that index to PaperNameMapper.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

class KeyForIndex(
    private val items: List<*>,
) : (Int) -> Any? {

    private val key: (Any?) -> Any? = PaperNameMapper

    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
