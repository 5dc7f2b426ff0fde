/*
 * Gives the content type for a list position by passing items[index] to NullResultLambda and
 * returning its result; an index outside the list throws from List.get.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import kotlin.jvm.internal.Lambda

class ItemContentTypeFunction(
    private val items: List<Any?>,
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return NullResultLambda.invoke(items[index])
    }
}
