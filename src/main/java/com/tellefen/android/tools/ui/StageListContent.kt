/*
 * Lays out a list state of stages as one horizontal row, each stage shown as a small colored dot
 * followed by its bold name. The row fills the width and scrolls sideways when the entries
 * overflow. Reading stages.value during composition rebuilds the row when the list changes.
 */
package com.tellefen.android.tools.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import tracking.StageItem as Stage

private class StageListContent(
    private val stages: State<List<Stage>>, 
) {
	@Composable
	operator fun invoke() {
        // Padding comes after horizontalScroll, so it insets the scrolled content rather than the
        // viewport.
        Row(
            modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // key adds no layout, so each dot and label are direct Row children and the 8 dp
            // spacing falls between them as well as between stages; the id keeps each stage's
            // composition tied to it across reorders.
            for (stage in stages.value) { key(stage.id) {

                // Colored dot marking the stage
                Box(modifier = Modifier.size(10.dp).background(stage.parsedColor, CircleShape))
                Text(
                    text =  stage.name,
                    fontWeight = FontWeight.Bold
                )
            }
    }
        }
}
}
