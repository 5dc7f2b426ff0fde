/*
 * Content block for the subjects LazyColumn. It takes the subject list out of a UiState and adds
 * one item per subject. Each item gets a key from ItemKeyFunction and a shared null content type,
 * and LazyItemContent draws the row.
 */
package com.tellefen.android.theory.ui

import androidx.compose.foundation.lazy.LazyListScope
import app.exam.Subject
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState

class SubjectsLazyColumnBuilder(
    private val data: UiState<List<Subject>, ServiceException>,
    private val fragment: SubjectsFragment
) : (LazyListScope) -> Unit {

    override fun invoke(p1: LazyListScope) {
        // A loading or error state with no value renders as an empty list.
        val items = data.value ?: emptyList()
        p1.items(
            count = items.size,
            key = ItemKeyFunction(items),
            contentType = ItemContentTypeFunction(items),
            itemContent = { index -> LazyItemContent(items, fragment).invoke(this, index) }
        )
    }
}
