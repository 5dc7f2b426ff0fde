/*
 * Builds the notes drawer from the view model's navItems LiveData: the observed state goes to both
 * ErrorView and ErrorControllerCompose, whose retry action is a NavFragmentBackAction for the
 * fragment, and only a successful state adds the lazy list. Each new value recomposes this
 * function, so the list is rebuilt from the newest items.
 */
package com.tellefen.android.theory.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tellefen.android.core.ui.isSuccess
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.design.views.ErrorControllerCompose
import com.tellefen.android.design.views.ErrorView
import com.neetcare.neetquestion.R

/**
 * The drawer's contents of the chapter's notes.
 */
@Composable
fun NotesScreenContent(fragment: ViewNotesFragment.NavFragment) {
    val viewModel = fragment.viewModel
    // Rounded on the start side only.
    val enabledShape = RoundedCornerShape(CornerSize(50), CornerSize(0), CornerSize(0), CornerSize(50))
    // Without an initial value the state holds null until navItems first emits, so the success
    // check fails and no list is shown.
    val dataState = viewModel.navItems.observeAsState()
    val data = dataState.value
    val modifier = Modifier
    ErrorView(modifier.fillMaxSize(), data)
    val currentData = dataState.value
    ErrorControllerCompose(modifier.fillMaxSize(), currentData, ErrorController.ComposeConfig(
        actionTextResId = R.string.action_retry, actionListener = NavFragmentBackAction(fragment)))
    // The list is composed only on success. NotesListContent depends on that, since it asserts
    // the data is non-null.
    if (dataState.value?.isSuccess == true) {
        LazyColumn(modifier.fillMaxSize(), contentPadding = PaddingValues(vertical = 6.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // NotesListContent reads dataState itself rather than taking data, then runs on this
            // LazyListScope.
            NotesListContent(dataState, enabledShape, fragment)(this)
        }
    }
}
