/*
 * Lays out the test-preparation form in a padded column: a single-line title field, a hint
 * caption, a numeric total-time field and an exposed dropdown of options. State is hoisted: the
 * caller owns the total time and the selected index as MutableState, so whoever submits the form
 * can read the same values. Only the dropdown's open/closed flag is local. Edits and toggles are
 * handed to listener objects rather than inline lambdas.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun PrepareContent(
    fragment: PrepareFragment,
    totalTimeDelegate: MutableState<Long>,
    options: List<String>,
    selectedIndexDelegate: MutableState<Int>,
) {
    Column(
        modifier =
            Modifier
                .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The value is read from fragment.inputText on every composition, and TitleInputListener
        // receives every edit made to it.
        OutlinedTextField(
            value = fragment.inputText.value,
            onValueChange = TitleInputListener(fragment),
            modifier = Modifier.fillMaxWidth(),
            label = PersonalizeComposables.EnterTitleLabelContent,
            singleLine = true,
            maxLines = 1,
        )
        Text(
            text = "Title will help you to distinguish this test from others in tests history",
            style = MaterialTheme.typography.caption,
        )
        // The Long is shown as text; the handler is remembered per totalTimeDelegate, so the same
        // instance is reused across recompositions until the delegate itself changes.
        OutlinedTextField(
            value = totalTimeDelegate.value.toString(),
            onValueChange =
                remember(totalTimeDelegate) { TotalTimeInputHandler(totalTimeDelegate) },
            modifier = Modifier.fillMaxWidth(),
            label = PersonalizeComposables.TotalTimeLabelContent,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            maxLines = 1,
        )
        // Unkeyed, so the flag survives recompositions but starts closed whenever this composable
        // enters composition again.
        val isExpanded = remember {
            mutableStateOf(false)
        }

        ExposedDropdownMenuBox(
            expanded = isExpanded.value,
            onExpandedChange = remember(isExpanded) { ToggleExpandedAction(isExpanded) },
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The content receives the state holders themselves rather than their values, letting
            // it write both the open flag and the selected index.
            ChapterDropdownBoxContent(
                options = options,
                expanded = isExpanded,
                selectedIndex = selectedIndexDelegate,
            )
        }
    }
}
