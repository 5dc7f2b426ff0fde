/*
 * Ignores its argument and returns null for any input.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

object ReturnNullLambdaThree : Function1<Any?, Any?> {
    override fun invoke(text: Any?): Any? {
        return null
    }
}
