package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tellefen.android.tools.reminder.Reminder

class ReminderItemsContent(
    private val items: List<Reminder>,
    private val fragment: RemindersFragment,
) {
    /**
     * Component layout content for each reminder item
     *
     * @param index Jetpack compose lazy list index
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Reminder item at current index
        val reminder = items[index]

        // Reminder item selectable component
        val modifier = Modifier.fillMaxWidth()
        // A new NavigateToUpdateAction is built for this reminder on every render.
        Card(
            onClick = NavigateToUpdateAction(fragment, reminder),
            modifier = modifier,
        ) {
            ReminderItemContent(reminder)()
        }
    }
}
