/*
 * Maps a grid index to a content type through NullContentTypeLambda, so every item gets null.
 */
package com.tellefen.android.metadata.ui.common

import app.exam.Chapter

internal class ContentTypeByIndexLambda(
    private val items: List<Chapter>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = NullContentTypeLambda.invoke(items[i])
}
