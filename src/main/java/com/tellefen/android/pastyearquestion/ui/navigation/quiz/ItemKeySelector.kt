/*
 * Maps a list index to that item's key via quizIdSelector; out-of-range indexes throw.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

class ItemKeySelector(private val items: List<PastYearQuestion2>) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return quizIdSelector(items[index])
    }

}
