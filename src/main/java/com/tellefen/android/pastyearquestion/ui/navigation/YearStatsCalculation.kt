package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.runtime.State
import app.exam.Chapter
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState

/**
 * The year rows of the chapter's statistics table: the loaded chapter's year stats, newest year
 * first.
 */
class YearStatsCalculation(
    private val template: State<Int>,
    private val uiState: State<UiState<Chapter, ServiceException>>
) : () -> List<Chapter.YearStat> {
    override fun invoke(): List<Chapter.YearStat> =
        uiState.value.data?.yearStats.orEmpty().sortedByDescending { it.year }
}
