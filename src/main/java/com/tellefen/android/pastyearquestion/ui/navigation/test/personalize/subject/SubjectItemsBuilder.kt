/*
 * Builds tappable cards for question-type counts in a lazy list, each showing a type's name and
 * question total. Tapping a card toggles that type in the view model's selected question types,
 * and the same selection decides whether the card gets a green border.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.tellefen.android.design.compose.ContentWithThemeColor
import com.tellefen.android.pastyearquestion.models.QuestionTypeCount
import com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter.ChapterViewModel
import com.neetcare.neetquestion.R

class SubjectItemsBuilder(
    private val items: List<QuestionTypeCount>,
    private val viewModel: ChapterViewModel
) {
    /**
     * As a member extension, this can only be called where a SubjectItemsBuilder and a
     * LazyItemScope are both receivers.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // index must be within items, otherwise this throws.
        val item = items[index]
        // On click the current selection is copied into a new mutable set, the tapped item is
        // removed if already selected or added otherwise, and the new set is assigned back to
        // selectedQuestionTypes; with {A}, tapping A gives {} and tapping B gives {A, B}.
        Card(
            onClick = {
                val set = viewModel.getSelectedQuestionTypes().toMutableSet()
                if (viewModel.getSelectedQuestionTypes().contains(item)) {
                    set.remove(item)
                } else {
                    set.add(item)
                }
                viewModel.selectedQuestionTypes.value = set
            },
            border = if (viewModel.getSelectedQuestionTypes().contains(item)) {
                BorderStroke(2.dp, colorResource(id = R.color.md_green_500))
            } else {
                null
            }
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(text = item.name)
                ContentWithThemeColor {
                    Text(text = "Total questions ${item.count}")
                }
            }
        }
    }
}
