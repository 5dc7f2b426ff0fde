/*
 * Function that ignores its argument and always returns null.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

internal object NullResultAction : Function1<Any?, Any?> {
  override fun invoke(it: Any?): Any? {
    return null
  }
}
