package com.tellefen.android.theory.ui

import kotlin.jvm.internal.Lambda

class ItemKeyLambda(private val items: List<ViewNotesFragment.NoteItem>) : Lambda<Any?>(1), (Int) -> Any? {
    private val key: (ViewNotesFragment.NoteItem) -> Any? = NoteTitleKeySelector

    override fun invoke(index: Int): Any? {
      // index must lie in 0 until items.size, or the list lookup throws. The key comes from
      // NoteTitleKeySelector applied to that item.
      return key(items[index])
    }
}
