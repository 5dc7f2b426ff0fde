/*
 * Places SyncItemContent for a single bookmark group inside a Card and passes the SyncFragment
 * through unchanged.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup

/**
 * One bookmark group of the sync list, in a full-width card.
 */
@Composable
internal fun PaperItemsContent(
  fragment: SyncFragment,
  group: PastYearQuestionBookmarkGroup,
) {
      // fillMaxWidth comes first, then an 8 dp top padding that spaces this card from whatever
      // sits above it.
      Card(Modifier.fillMaxWidth().padding(top = 8.dp)) {
          SyncItemContent(fragment, group)
      }
}
