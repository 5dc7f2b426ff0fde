/*
 * A content-type function that ignores its argument and always returns null.
 */
package com.tellefen.android.metadata.ui

object NullContentTypeLambda : (Any?) -> Any? {
  public override fun invoke(it: Any?): Any? {
    return null
  }
}
