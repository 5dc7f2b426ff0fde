package com.tellefen.android.tools.ui.navigation.tracking

import androidx.compose.runtime.State
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.tools.ui.navigation.tracking.TrackingChaptersFragment.ViewModel.Group as ChapterGroup

/**
 * Selector that returns the loaded chapter groups, or an empty list when there is no data.
 */
internal class ChaptersListSelector(
    private val chaptersData: State<UiState<List<ChapterGroup>, ServiceException>>
) : Function0<List<ChapterGroup>> {
    override fun invoke(): List<ChapterGroup> {
        // The outer value is the current UiState and the inner value its data; null data maps to
        // an empty list.
        return chaptersData.value.value ?: emptyList()
    }
}
