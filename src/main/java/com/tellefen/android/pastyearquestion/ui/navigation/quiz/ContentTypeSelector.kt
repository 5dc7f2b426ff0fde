/*
 * Index-to-content-type function: wraps the item at that index in NullResultLambda, and
 * out-of-range indexes throw.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

class ContentTypeSelector(private val items: List<PastYearQuestion2>) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        val item = items[index]
        return NullResultLambda(item)
    }

}
