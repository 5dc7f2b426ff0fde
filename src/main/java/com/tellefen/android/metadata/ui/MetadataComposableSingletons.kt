/*
 * Holds composable lambdas as fields of one object, so every caller reuses the same lambda
 * instance instead of creating a new one at each composition.
 */
package com.tellefen.android.metadata.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.neetcare.neetquestion.R

object MetadataComposableSingletons {

    /**
     * This is the label of the exam screen's confirm button. It takes a RowScope receiver because
     * OutlinedButton lays its content out in a row. The text is read from resources during
     * composition, so it follows the current configuration.
     */
    val changeExamButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.metadata_action_change_exam))
    }

    /**
     * Shown in place of the chapter grid when no chapter groups came back.
     */
    val emptyChaptersContent: @Composable LazyGridItemScope.() -> Unit = {
        Text(
            stringResource(R.string.metadata_no_chapters),
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            textAlign = TextAlign.Center
        )
    }
}
