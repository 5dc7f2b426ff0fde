/*
 * Content-type function that ignores its argument and always returns null.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

object NullContentType : Function1<Any, Nothing?> {
    override fun invoke(it: Any): Nothing? {
        return null
    }
}
