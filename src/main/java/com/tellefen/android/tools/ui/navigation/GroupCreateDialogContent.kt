/*
 * Renders the body of the group-creation dialog: a single-line name field above a full-width
 * create button. The typed name lives in one saveable state holder. The field edits that holder
 * through a delegated var, and the holder object itself is passed, along with the dialog, to
 * CreateGroupClickAction. When the content first enters composition, a one-time effect moves focus
 * to the field and asks for the software keyboard.
 */
package com.tellefen.android.tools.ui.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import shapes.ButtonShape

@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun GroupCreateDialogContent(dialog: TaskGroupsFragment.GroupCreateDialog) {
    // rememberSaveable keeps the text across configuration changes and process recreation, and the
    // text starts empty.
    val groupNameState = rememberSaveable { mutableStateOf("") }
    // Reads and writes go to the same holder that is given to the click action below.
    var groupName by groupNameState
    // remember keeps a single FocusRequester across recompositions, so the modifier and the effect
    // refer to the same object.
    val focusRequester = remember { FocusRequester() }
    // This can be null when no software keyboard controller is available, which is why the effect
    // uses a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.Top) {
        OutlinedTextField(
            value = groupName,
            onValueChange = { groupName = it },
            label = NavigationComposables.groupNameLabelLambda,
            modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
            singleLine = true
        )
        Button(
            onClick = CreateGroupClickAction(dialog, groupNameState),
            modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
            shape = ButtonShape,
            content = NavigationComposables.createGroupButtonLambda
        )
    }
    // Focus the name field and bring up the keyboard once the dialog is shown
    LaunchedEffect(Unit) {
        // The effect runs after the first composition, once the modifier has attached the
        // requester. With Unit as its key, it does not run again on recomposition.
        focusRequester.requestFocus()
        keyboardController?.show()
    }
}
