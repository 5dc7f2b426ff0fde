/*
 * Draws a read-only text field showing the option at selectedIndex, with a dropdown that lists
 * every option. Both the open state and the chosen index live in MutableState holders owned by the
 * caller, so whoever creates this content reads the selection back from selectedIndex. Dismissing
 * the menu and clicking an item are handled by CollapseMenuAction and SelectIndexAction.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBoxScope
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ExposedDropdownMenuBoxScope.ChapterDropdownBoxContent(
    options: List<String>,
    expanded: MutableState<Boolean>,
    selectedIndex: MutableState<Int>
) {

    // selectedIndex.value must stay within 0 until options.size, or this lookup throws; an empty
    // options list always throws. Typing is ignored because the field is readOnly.
    TextField(value = options[selectedIndex.value],
        onValueChange = {}, label = PersonalizeComposables.GroupByLabelContent,
        colors = ExposedDropdownMenuDefaults.textFieldColors(), readOnly = true, trailingIcon = {
            ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value)
        }, modifier = Modifier.fillMaxWidth())



    ExposedDropdownMenu(expanded = expanded.value,
        onDismissRequest = remember(expanded) { CollapseMenuAction(expanded) }, modifier = Modifier.fillMaxWidth()) {
        options.forEachIndexed { x, text ->
            DropdownMenuItem(onClick = remember(selectedIndex, x, expanded) { SelectIndexAction(x, selectedIndex, expanded) }) {
                Text(text = text)
            }
        }
    }

}
