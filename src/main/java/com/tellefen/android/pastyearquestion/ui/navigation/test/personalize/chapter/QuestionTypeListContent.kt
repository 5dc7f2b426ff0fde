/*
 * Fills the question type LazyColumn with one item per entry of the current list, with no keys and
 * a null content type. Each item is drawn by a SubjectItemsBuilder built from the list and the
 * fragment's view model, invoked with the item index.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.tellefen.android.pastyearquestion.models.QuestionTypeCount
import com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject.SubjectItemsBuilder

class QuestionTypeListContent(
    private val data: State<List<QuestionTypeCount>>,
    private val fragment: QuestionTypesFragment
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // data.value is read once per invocation, so the item count and every item's content come
        // from the same list snapshot.
        val questionTypes = data.value
        scope.items(
            questionTypes.size,
            null,
            { null },
        ) { with(SubjectItemsBuilder(questionTypes, fragment.viewModel)) { invoke(it) } }
    }
}
