/*
 * Maps a list index to a content type by passing items[p1] to NullLambda; an out-of-range index
 * throws.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import kotlin.jvm.functions.Function1

internal class ChapterContentTypeLambda(
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? = NullLambda.invoke(items[p1])
}
