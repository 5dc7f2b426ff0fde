/*
 * Gives the current chapter list from a Compose state holding a UI state, and an empty list when
 * the state or its data is null.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.runtime.State
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.pastyearquestion.models.Chapter

class ChaptersListProvider(private val chapters: State<UiState<List<Chapter>, ServiceException>?>) : () -> List<Chapter> {
    override fun invoke(): List<Chapter> {
        val value = chapters.value
        return value?.data ?: emptyList()
    }
}
