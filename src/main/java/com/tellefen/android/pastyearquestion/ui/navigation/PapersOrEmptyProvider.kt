/*
 * Supplies the papers map from a UI state, or an empty map when its data is null, so callers never
 * have to handle null.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import app.exam.Paper

class PapersOrEmptyProvider(private val papers: UiState<Map<String, List<Paper>>, ServiceException>) : () -> Map<String, List<Paper>> {
    override fun invoke(): Map<String, List<Paper>> = papers.data ?: emptyMap()
}
