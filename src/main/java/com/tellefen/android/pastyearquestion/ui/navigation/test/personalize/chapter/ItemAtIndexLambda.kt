/*
 * Gives null for every index, after reading that index's pair, which throws when the index is out
 * of range.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

class ItemAtIndexLambda(private val items: List<Pair<Long, Long>>) : (Int) -> Any? {
    override fun invoke(it: Int): Any? {
        items[it]
        return null
    }

}
