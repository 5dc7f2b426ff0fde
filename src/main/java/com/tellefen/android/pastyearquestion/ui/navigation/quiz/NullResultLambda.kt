/*
 * A one-argument function that ignores its input and returns null.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

object NullResultLambda : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = null
}
