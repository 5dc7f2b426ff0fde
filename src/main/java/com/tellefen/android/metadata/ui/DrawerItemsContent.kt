/*
 * Adds one lazy-list row per navigation item to the drawer. Items with a non-null group get a
 * heading above their row, and the rest get a plain row. Each row shows a 40 dp remote image
 * beside the title, and its click is wired to an action object built from the item. Content types
 * come from ItemContentTypeLookup, which reports null for every index.
 */
package com.tellefen.android.metadata.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.design.navigation.NavDrawerActivity.NavItem
import app.ui.flyImageUrl
import widgets.RemoteImage

fun LazyListScope.drawerItemsContent(items: List<NavItem>) {
  // Rows read items by index, so the list passed in must keep its size for as long as the lazy
  // list can ask for those indices.
  items(count = items.size, contentType = ItemContentTypeLookup(items)) { index ->
    val item = items[index]
    if (item.group != null) {
      // Item that starts a new section: heading text above the clickable row
      Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
      ) {
        Text(
          text = item.group!!,
          modifier = Modifier
            .padding(horizontal = 8.dp)
            .padding(top = 8.dp),
          style = MaterialTheme.typography.h6,
        )
        Row(
          modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = NavigationItemRunAction(item))
            .padding(horizontal = 8.dp),
          horizontalArrangement = Arrangement.spacedBy(8.dp),
          verticalAlignment = Alignment.CenterVertically,
        ) {
          // One size value drives both the requested image URL and the layout box, so the fetched
          // image is asked for at the size of its 40 dp slot.
          val iconSize = 40.dp
          RemoteImage(
            item.image.flyImageUrl(iconSize),
            Modifier.width(iconSize).height(iconSize),
          )
          Text(text = item.title)
        }
      }
    } else {
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .clickable(onClick = NavigationItemRunActionAlt(item))
          .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        val iconSize = 40.dp
        RemoteImage(
          item.image.flyImageUrl(iconSize),
          Modifier.width(iconSize).height(iconSize),
        )
        // weight(1f) makes the title fill the rest of the row in ungrouped rows only; in grouped
        // rows the title keeps its natural width.
        Text(
          text = item.title,
          modifier = Modifier.weight(1f),
        )
      }
    }
  }
}
