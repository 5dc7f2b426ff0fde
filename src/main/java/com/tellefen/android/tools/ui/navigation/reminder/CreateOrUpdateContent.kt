/*
 * Builds the create-or-update reminder screen. It reads the "id" argument from the fragment and
 * observes that reminder from the database as Compose state. It then hands the reminder to the
 * fragment's CreateOrUpdateWidget, along with a scrolling, keyboard-aware modifier and a back
 * action.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.tools.reminder.RemindingManager

class CreateOrUpdateContent(
    private val fragment: CreateOrUpdateFragment
) {

    @Composable
    fun Content() {
        val reminderDao = RemindingManager.Database.database.reminderDao()
        // When the fragment has no arguments or no "id" entry, the fallback string is still passed
        // to observeById.
        val id = fragment.arguments?.getString("id") ?: ""
        // The initial value is null, so the widget first composes with no reminder and recomposes
        // when the flow emits.
        val reminder = reminderDao.observeById(id).collectAsState(null).value
        // imePadding comes before verticalScroll, so the scroll area shrinks above the keyboard.
        // The 8 dp padding comes after, so it scrolls with the content. remember(fragment) reuses
        // one action instance across recompositions.
        fragment.CreateOrUpdateWidget(
            Modifier.imePadding().verticalScroll(rememberScrollState()).padding(8.dp),
            reminder,
            remember(fragment) { NavigateBackAction(fragment) }
        )
    }
}
