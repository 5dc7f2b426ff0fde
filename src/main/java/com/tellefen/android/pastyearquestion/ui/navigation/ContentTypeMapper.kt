/*
 * Adapts a list to an index-based lookup by passing the item at each index to NullResultFunction.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

class ContentTypeMapper(
    private val items: List<Any?>
) : (Int) -> Any? {
  private val contentType: (Any?) -> Any? = NullResultFunction

  override fun invoke(index: Int): Any? = contentType(items[index])
}
