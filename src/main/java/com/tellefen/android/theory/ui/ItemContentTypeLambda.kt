package com.tellefen.android.theory.ui

import kotlin.jvm.internal.Lambda

class ItemContentTypeLambda(private val items: List<ViewNotesFragment.NoteItem>) : Lambda<Any?>(1), (Int) -> Any? {
    private val contentType: (ViewNotesFragment.NoteItem) -> Any? = NullContentTypeSelector

    override fun invoke(index: Int): Any? {
      // The same index rule as the key lambda applies. NullContentTypeSelector picks the content
      // type for the item at that index.
      return contentType(items[index])
    }
}
