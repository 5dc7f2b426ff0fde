package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.layout.x1_2
import androidx.compose.foundation.lazy.g_2
import androidx.compose.material.b0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.b_2
import androidx.compose.ui.Modifier
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup
import layout.Padding

internal class PaperItemsContent (
  private val fragment: SyncFragment,
  private val items: List<PastYearQuestionBookmarkGroup>,
) : (g_2, Int, Composer, Int) -> Unit {
  /**
   * Looks up the item by position, so index must be below items.size or the lookup throws.
   */
  override operator fun invoke(itemScope: g_2, index: Int, composer: Composer, changed: Int) {
    // Records which inputs changed so that unchanged items can be skipped
    var dirty: Int = changed
    // Flags of 0 mean the caller doesn't know the state, so the composer is asked. 4 means changed
    // and 2 means unchanged.
    if ((changed and 0xE) == 0) {
        dirty = dirty or (if (composer.changed(itemScope)) 4 else 2)
    }
    // Same check for index: 32 means changed and 16 means unchanged.
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.changed(index)) 32 else 16)
    }
    // For example, with changed 0 and both parameters unchanged, dirty becomes 2 or 16, which is
    // 18.
    if ((dirty and 0x2DB) == 146 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      val item: PastYearQuestionBookmarkGroup = items[index]
      b0_2.a(Padding.sides(x1_2.f(Modifier), 0f, 8f, 0f, 0f, 13), null, 0L, null, 0f,
          b_2.b(composer, 1278753248, SyncItemContent(fragment, item)), composer, 1572870, 62)
    }
  }
}
