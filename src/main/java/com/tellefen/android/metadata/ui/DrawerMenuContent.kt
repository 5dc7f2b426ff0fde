/*
 * Adds a single lazy-list item made of a heading and five underlined links in the primary colour.
 * Each link opens a fixed web page in a custom tab, using the fragment's context. All five links
 * share one layout; only the string resource and the target page differ. The fragment is needed
 * only to reach a context when a link is tapped.
 */
package com.tellefen.android.metadata.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import com.tellefen.android.core.extensions.openCustomTab
import com.neetcare.neetquestion.R

// "Others" section of the drawer: links that open the web pages in a custom tab.
fun LazyListScope.drawerMenuContent(fragment: DrawerNavigationFragment) {
  // Everything sits in one item, so the heading and the links scroll as a single unit rather than
  // as separate lazy rows.
  item {
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 8.dp)
        .padding(top = 8.dp),
      verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
      Text(
        text = stringResource(R.string.metadata_others),
        style = MaterialTheme.typography.h6,
      )
      // Each link below repeats this pattern, so adding a link means copying one Text block and
      // changing its string resource and target page.
      Text(
        text = stringResource(R.string.metadata_about_us),
        style = MaterialTheme.typography.body2,
        modifier = Modifier
          .fillMaxWidth()
          .clickable(
            onClick = remember(fragment) {
              { fragment.requireContext().openCustomTab("https://www.company.example/about-us".toUri()) }
            },
          ),
        color = MaterialTheme.colors.primary,
        textDecoration = TextDecoration.Underline,
      )
      Text(
        text = stringResource(R.string.metadata_contact_us),
        style = MaterialTheme.typography.body2,
        modifier = Modifier
          .fillMaxWidth()
          .clickable(
            onClick = remember(fragment) {
              { fragment.requireContext().openCustomTab("https://www.company.example/contact-us".toUri()) }
            },
          ),
        color = MaterialTheme.colors.primary,
        textDecoration = TextDecoration.Underline,
      )
      Text(
        text = stringResource(R.string.metadata_privacy_policy),
        style = MaterialTheme.typography.body2,
        modifier = Modifier
          .fillMaxWidth()
          .clickable(
            onClick = remember(fragment) {
              { fragment.requireContext().openCustomTab("https://www.company.example/policy/privacy".toUri()) }
            },
          ),
        color = MaterialTheme.colors.primary,
        textDecoration = TextDecoration.Underline,
      )
      Text(
        text = stringResource(R.string.metadata_terms_and_conditions),
        style = MaterialTheme.typography.body2,
        modifier = Modifier
          .fillMaxWidth()
          .clickable(
            onClick = remember(fragment) {
              { fragment.requireContext().openCustomTab("https://www.company.example/policy/terms".toUri()) }
            },
          ),
        color = MaterialTheme.colors.primary,
        textDecoration = TextDecoration.Underline,
      )
      Text(
        text = stringResource(R.string.metadata_refunds_policy),
        style = MaterialTheme.typography.body2,
        modifier = Modifier
          .fillMaxWidth()
          .clickable(
            onClick = remember(fragment) {
              { fragment.requireContext().openCustomTab("https://www.company.example/policy/refund".toUri()) }
            },
          ),
        color = MaterialTheme.colors.primary,
        textDecoration = TextDecoration.Underline,
      )
    }
  }
}
