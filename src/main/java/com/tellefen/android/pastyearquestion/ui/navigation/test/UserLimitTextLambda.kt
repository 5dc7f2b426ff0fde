/*
 * Composable callable that reads the SyncProgress half of a UI state pair. It tells the user their
 * plan's maximum number of saved test analyses and how many they have now.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import limits.SyncProgress

/**
 * Explains the saved test analysis limit of the current plan.
 */
class UserLimitTextLambda(
    private val userLimit: State<UiState<Pair<SyncProgress, TestEntity>, ServiceException>>,
) {

    @Composable
    operator fun invoke() {
        // Each null step in the chain, including a state with no data yet, falls back to 0, so the
        // message still renders, as in "maximum 0".
        val maximum = userLimit.value.state?.first?.testLimit?.count ?: 0
        val saved = userLimit.value.state?.first?.limit?.count ?: 0
        // The text always asks the user to delete old analyses, whatever the two numbers are.
        Text(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            style = MaterialTheme.typography.body2,
            text = "You can have maximum $maximum test analysis saved at a time according to your current plan and currently you have $saved test analysis saved, so you need to make space by deleting some old tests analysis.",
        )
    }
}
