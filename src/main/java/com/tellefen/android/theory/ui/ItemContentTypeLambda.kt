/*
 * Turns a lazy-list index into a row's content type by looking up that row and delegating to
 * NullContentTypeSelector.
 */
package com.tellefen.android.theory.ui

class ItemContentTypeLambda(private val items: List<ViewNotesFragment.NavItem>) : (Int) -> Any? {
    private val contentType: (ViewNotesFragment.NavItem) -> Any? = NullContentTypeSelector

    override fun invoke(index: Int): Any? {
      // An index outside items throws.
      return contentType(items[index])
    }
}

/**
 * Every drawer row shares one content type.
 */
object NullContentTypeSelector : (ViewNotesFragment.NavItem) -> Any? {
    override fun invoke(item: ViewNotesFragment.NavItem): Any? = null
}
