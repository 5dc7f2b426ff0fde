/*
 * Shows the question map dialog once the analysis state is a success with a non-null value. In
 * every other state it draws nothing. The layout is a close button aligned to the end, a divider,
 * and then QuestionMap, which gets the loaded test, the start position from the arguments, the nav
 * controller and the view model. The close button and QuestionMap's closeDialog callback both
 * dismiss this same dialog.
 */
package com.tellefen.android.tests.ui.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController

@Composable
internal fun QuestionMapDialog.QuestionMapDialogContent() {
    val state = viewModel.analysis.state.collectAsState()


    if (state.value.isSuccess()) {

        val test = state.value.value

        // Read once and kept across recompositions. A missing "pos" key gives 0, but
        // requireArguments throws if the fragment has no arguments at all.
        val position = remember {
            requireArguments().getInt("pos", 0)
        }

        // The controller is looked up once and the same instance is passed to QuestionMap on every
        // recomposition.
        val navController = remember {
            findNavController()
        }

        if (test != null) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // align(Alignment.End) moves only this button to the trailing edge, while the rest
                // of the column stays at the start.
                IconButton(
                    onClick = {
                        this@QuestionMapDialogContent.dismiss()
                    },
                    modifier = Modifier
                        .align(Alignment.End)
                        .padding(top = 8.dp, end = 8.dp, bottom = 8.dp)
                ) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }

                Divider()

                QuestionMap(
                    test = test,
                    position = position,
                    navController = navController,
                    viewModel = viewModel,
                    closeDialog = {
                        this@QuestionMapDialogContent.dismiss()
                    }
                )
            }

        }
    }
}
