/*
 * Ignores the b0_2 scope argument and returns a new c_2(2) on each call.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.lazy.grid.b0_2
import androidx.compose.foundation.lazy.grid.c_2

internal object GridSpanItemFactory : (b0_2) -> c_2 {
  override operator fun invoke(spanScope: b0_2): c_2 {
    return c_2(2)
  }
}
