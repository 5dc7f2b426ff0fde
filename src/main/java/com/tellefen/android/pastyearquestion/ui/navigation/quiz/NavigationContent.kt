/*
 * Shows the quiz navigation panel only once the quiz view model reports success: a scrolling list
 * of question groups above a full-width submit button. The list body comes from
 * NavigationListContent, which gets the observed question items and the saved grid flag. The
 * button's click handler comes from ShowSubmitDialogAction, built from the same fragment.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.neetcare.neetquestion.R

@Composable
fun NavigationContent(fragment: NavigationFragment) {
    val quizViewModel = fragment.quizViewModel
    val quizState = quizViewModel.state.collectAsState()

    // While the state is not a success, nothing is emitted, so the panel stays blank. The question
    // items are only observed inside this branch.
    if (quizState.value.isSuccess()) {
        val viewModel = fragment.viewModel.value
        // This LiveData has no initial value, so the groups can be null until its first emission,
        // and that null is passed on unchanged.
        val questionItems = viewModel.questionItems.observeAsState()

        // The grid/list choice survives configuration changes. It is passed as state so the tabs
        // can change it.
        val navGrid = rememberSaveable { mutableStateOf(true) }

        Column(
            modifier = Modifier.padding(bottom = 8.dp)
        ) {
            // weight(1f) gives the list all the height the button does not use, which keeps the
            // button pinned at the bottom however long the list grows.
            LazyColumn(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                content = NavigationListContent(
                    groups = questionItems.value,
                    navGridDelegate = navGrid,
                    fragment = fragment
                )
            )

            Button(
                onClick = ShowSubmitDialogAction(fragment),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(R.color.md_green_500),
                    contentColor = Color.White
                ),
                // The click only opens the submit dialog.
                content = QuizComposables.submitButtonContent
            )
        }
    }
}
