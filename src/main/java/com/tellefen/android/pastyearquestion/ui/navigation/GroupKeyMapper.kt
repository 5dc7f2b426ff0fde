/*
 * Maps a list index to GroupKeyFunction's result for the item at that index.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

class GroupKeyMapper(
    private val items: List<Any?>
) : (Int) -> Any? {
  private val key: (Any?) -> Any? = GroupKeyFunction

  override fun invoke(index: Int): Any? = key(items[index])
}
