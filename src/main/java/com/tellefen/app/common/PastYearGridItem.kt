package com.tellefen.app.common

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.tellefen.android.pastyearquestion.models.PastYearQuestionSession
// PENDING: import com.tellefen.android.pastyearquestion.ui.components.LastUnfinishedTestCard

@Composable
fun LazyGridItemScope.PastYearGridItem(
    navController: NavController,
    session: PastYearQuestionSession,
    fragment: HomeFragment
) {
    // PENDING: LastUnfinishedTestCard(
        // PENDING: navController = navController,
        // PENDING: session = session,
        // PENDING: onClear = ClearSavedQuestions(fragment)
    // PENDING: )
}
