/*
 * Shows a screen for editing a first, middle and last name, with a save button held at the bottom.
 * Each field keeps its text and its error message in saveable state, so both are restored after
 * the screen is rebuilt. Every edit goes to a change handler that gets the field's two states and
 * the fragment. The view model's result LiveData is read on each run of the body and drives two
 * things: whether the fields and button are enabled, and what the button shows. The click handler
 * gets the state holders rather than their values, so it reads the text as it is at click time.
 */
package com.tellefen.android.auth.ui.navigation.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.core.ui.isLoading

@Suppress("UNCHECKED_CAST")
@Composable
fun ChangeNameContent(fragment: UserProfileChangeNameFragment) {
    // rememberSaveable returns Any here, so the casts are unchecked. Because Kotlin erases type
    // arguments, a supplier that returned a different content type would only fail later, when the
    // value is read.
    val firstName = rememberSaveable(init = FirstNameSupplier) as MutableState<String>
    // A non-null error does two things: it shows a text under its field and it disables saving.
    val firstNameError = rememberSaveable(init = NullStringSupplierA) as MutableState<String?>
    val middleName = rememberSaveable(init = MiddleNameSupplier) as MutableState<String>
    val middleNameError = rememberSaveable(init = NullStringSupplierB) as MutableState<String?>
    val lastName = rememberSaveable(init = LastNameSupplier) as MutableState<String>
    val lastNameError = rememberSaveable(init = NullStringSupplierC) as MutableState<String?>
    // The UI state is read again on every run of the body. When there is no state yet, the
    // enabled checks below use state 0 in its place.
    val state: UiState<Any, ServiceException>? = fragment.viewModel.result.observeAsState().value
    val modifier = Modifier
    val spacing = 8f
    val columnModifier = modifier.fillMaxSize().padding(spacing.dp)

    // Outer column: the scrollable fields followed by the save button
    Column(columnModifier, Arrangement.Top, Alignment.Start) {
        val fillWidth = modifier.fillMaxWidth()
        // The weight gives the scrolling fields all the height the button does not use, so only
        // the fields scroll and the button stays below them.
        val scrollModifier = fillWidth.weight(1.0f, true).verticalScroll(rememberScrollState())

        // Inner column: the three name fields with their error texts
        Column(scrollModifier, Arrangement.Top, Alignment.Start) {
            val firstNameValue = firstName.value
            // A field is enabled when isLoading returns false for the state. All three fields use
            // the same check, so they are always enabled or disabled together.
            val firstNameEnabled = !isLoading(state?.state ?: 0)
            val firstNameModifier = modifier.fillMaxWidth().padding(top = spacing.dp)
            // The handler gets both the value state and the error state, so one edit can update
            // the text and set or clear the error shown below.
            OutlinedTextField(
                firstNameValue, FirstNameChangeHandler(firstName, firstNameError, fragment), firstNameModifier,
                firstNameEnabled, label = NameFieldLambdas.firstNameLabel, maxLines = 1
            )
            if (firstNameError.value != null) {
                // The Elvis fallback is there only because reading `value` again gives no smart
                // cast. The null check above already rules out the empty string.
                val error = firstNameError.value ?: ""
                Text(
                    error, modifier.padding(top = spacing.dp),
                    style = MaterialTheme.typography.body2.copy(color = MaterialTheme.colors.error)
                )
            }

            val middleNameValue = middleName.value
            val middleNameEnabled = !isLoading(state?.state ?: 0)
            val middleNameModifier = modifier.fillMaxWidth().padding(top = spacing.dp)
            OutlinedTextField(
                middleNameValue, MiddleNameChanged(middleName, middleNameError, fragment), middleNameModifier,
                middleNameEnabled, label = NameFieldLambdas.middleNameLabel, maxLines = 1
            )
            if (middleNameError.value != null) {
                val error = middleNameError.value ?: ""
                Text(
                    error, modifier.padding(top = spacing.dp),
                    style = MaterialTheme.typography.body2.copy(color = MaterialTheme.colors.error)
                )
            }

            val lastNameValue = lastName.value
            val lastNameEnabled = !isLoading(state?.state ?: 0)
            val lastNameModifier = modifier.fillMaxWidth().padding(top = spacing.dp)
            OutlinedTextField(
                lastNameValue, LastNameChanged(lastName, lastNameError, fragment), lastNameModifier,
                lastNameEnabled, label = NameFieldLambdas.lastNameLabel, maxLines = 1
            )
            if (lastNameError.value != null) {
                val error = lastNameError.value ?: ""
                Text(
                    error, modifier.padding(top = spacing.dp),
                    style = MaterialTheme.typography.body2.copy(color = MaterialTheme.colors.error)
                )
            }
        }

        // Saving is only possible while idle and with no field showing an error
        val saveEnabled = !isLoading(state?.state ?: 0) && firstNameError.value == null &&
                lastNameError.value == null && middleNameError.value == null
        val buttonModifier = modifier.fillMaxWidth().padding(start = spacing.dp, top = spacing.dp, end = spacing.dp)
        val shape = CircleShape
        // The states are passed in the order first, last, middle, which is not the order the
        // fields appear in.
        Button(
            SaveNameClick(fragment, firstName, lastName, middleName),
            buttonModifier,
            saveEnabled,
            shape = shape,
        ) {
            // The button content gets the same result state, so its label can follow loading as it
            // changes.
            SubmitButtonContent(state)
        }
    }
}
