/*
 * Maps a list position to the content type of the item found there.
 */
package com.tellefen.android.metadata.ui

class ItemContentTypeLookup(
  private val items: List<Any?>,
) : (Int) -> Any? {
  private val contentType: (Any?) -> Any? = NullContentTypeLambda

  /**
   * An out-of-range position throws from the list lookup.
   */
  public override fun invoke(position: Int): Any? = contentType(items[position])
}
