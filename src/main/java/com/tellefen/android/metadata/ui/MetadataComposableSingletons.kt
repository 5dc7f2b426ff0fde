package com.tellefen.android.metadata.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.neetcare.neetquestion.R

object MetadataComposableSingletons {

    /**
     * A single shared label lambda for the change-exam button, so it is not rebuilt on each
     * composition.
     */
    val changeExamButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.metadata_action_change_exam))
    }
}
