/*
 * Returns null for any item, so lazy lists treat all items as one content type.
 */
package com.tellefen.android.metadata.ui

object NoContentTypeLambda : Function1<Any?, Any?> {
    override fun invoke(item: Any?) = null
}
