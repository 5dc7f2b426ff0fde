package com.tellefen.android.theory.ui

class ItemKeyLambda(private val items: List<ViewNotesFragment.NavItem>) : (Int) -> Any {
    private val key: (ViewNotesFragment.NavItem) -> Any = NoteTitleKeySelector

    override fun invoke(index: Int): Any {
      // index must lie in 0 until items.size, or the list lookup throws. The key comes from
      // NoteTitleKeySelector applied to that item.
      return key(items[index])
    }
}

/**
 * A drawer row's key: its note id, or its title for a heading without one.
 */
object NoteTitleKeySelector : (ViewNotesFragment.NavItem) -> Any {
    override fun invoke(item: ViewNotesFragment.NavItem): Any = item.model.id ?: item.model.title
}
