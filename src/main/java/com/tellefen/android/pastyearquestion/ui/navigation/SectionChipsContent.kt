/*
 * Lays out the test series sections as a horizontal row of Material chips, one per section, and
 * tracks which one is current in a shared MutableState index. A tap on a chip hands its index to
 * SetSectionAction. Reading currentSection.value during composition makes every chip recompose
 * when the selection changes.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Chip
import androidx.compose.material.ChipColors
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.tests.models.TestSeriesSection

@OptIn(ExperimentalMaterialApi::class)
class SectionChipsContent(
    private val sections: State<List<TestSeriesSection>>,
    private val currentSection: MutableState<Int>,
    private val chipColors: ChipColors,
) : @Composable LazyGridItemScope.() -> Unit {

    @Composable
    override fun invoke(scope: LazyGridItemScope) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The key includes currentSection.value, so a change of selection gives every chip a
            // new identity, and the values remembered inside are created again.
            sections.value.forEachIndexed { i, section ->
                key(section.title, currentSection.value) {
                    // Remembered per state object and index, so recomposition with an unchanged
                    // key reuses the same action instance.
                    val onClick = remember(currentSection, i) {
                        SetCurrentSectionAction(
                            index = i,
                            currentSection = currentSection
                        )
                    }
                    val modifier = Modifier.clickable(onClick = onClick)
                    if (currentSection.value == i) {
                        modifier.border(2.dp, MaterialTheme.colors.primary, CircleShape)
                    }
                    // The border is drawn only on the current chip. With three sections and
                    // currentSection 1, only the second chip gets the 1 dp primary outline, and
                    // the others get null, meaning no border.
                    Chip(
                        onClick = remember(currentSection, i) {
                            SetSectionAction(
                                index = i,
                                currentSection = currentSection
                            )
                        },
                        border = if (currentSection.value == i) {
                            BorderStroke(1.dp, MaterialTheme.colors.primary)
                        } else {
                            null
                        },
                        colors = chipColors,
                    ) {
                        Text(section.title)
                    }
                }
            }
        }
    }
}
