/*
 * Maps a list index to an item key by passing items[p1] to SubjectIdMapper; an out-of-range index
 * throws.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import kotlin.jvm.functions.Function1

internal class ChapterItemKeyLambda(
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? = SubjectIdMapper.invoke(items[p1])
}
