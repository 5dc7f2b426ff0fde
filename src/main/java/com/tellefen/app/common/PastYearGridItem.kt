/*
 * Grid item that shows the last unfinished test card for a session. Its clear callback is
 * ClearSavedQuestions, which wipes the stored session and question groups and empties the
 * fragment's view model.
 */
package com.tellefen.app.common

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.tellefen.android.pastyearquestion.models.PastYearQuestionSession
import com.tellefen.android.pastyearquestion.ui.components.LastUnfinishedTestCard

@Composable
fun LazyGridItemScope.PastYearGridItem(
    navController: NavController,
    session: PastYearQuestionSession,
    fragment: HomeFragment
) {
    LastUnfinishedTestCard(
        navController = navController,
        session = session,
        onClear = ClearSavedQuestions(fragment)
    )
}
