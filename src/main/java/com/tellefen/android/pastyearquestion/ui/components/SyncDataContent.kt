/*
 * Shows the sync-your-data description from a string resource as body2 text, placed 8 dp below the
 * content above it.
 */
package com.tellefen.android.pastyearquestion.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.neetcare.neetquestion.R

@Composable
internal fun SyncDataContent() {
    val s: String = stringResource(R.string.past_year_question_sync_your_data_description)
    Text(
      s,
      modifier = Modifier.padding(top = 8.dp),
      lineHeight = 21.sp,
      style = MaterialTheme.typography.body2
    )
}
