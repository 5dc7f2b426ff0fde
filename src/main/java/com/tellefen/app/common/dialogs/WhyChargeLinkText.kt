/*
 * Renders an underlined green caption that acts as a link. Tapping it opens the WhyChargeEveryOne
 * dialog as a child of the given PassRequiredDialog.
 */
package com.tellefen.app.common.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.neetcare.neetquestion.R

@Composable
fun WhyChargeLinkText(dialog: PassRequiredDialog) {
  Text(
    "Why we are charging everyone a fee? Learn more",
    Modifier.padding(horizontal = 16.dp).clickable {
      // childFragmentManager ties the new dialog to the pass dialog's lifecycle. runCatching
      // swallows any exception thrown by show, such as one raised after state is saved, so the tap
      // does nothing instead of crashing.
      runCatching { WhyChargeEveryOne().show(dialog.childFragmentManager, "why_charge_dialog") }
    },
    color = colorResource(R.color.md_green_600),
    textDecoration = TextDecoration.Underline,
    style = MaterialTheme.typography.caption,
  )
}
