/*
 * Question filter that accepts every PastYearQuestion, for callers wanting none removed.
 */
package com.tellefen.android.pastyearquestion.models

object AcceptAllFilter : (PastYearQuestion) -> Boolean {
    override fun invoke(question: PastYearQuestion) = true
}
