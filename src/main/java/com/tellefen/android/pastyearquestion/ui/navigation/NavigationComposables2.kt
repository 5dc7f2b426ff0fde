/*
 * Two composable row-content lambdas for button labels, each showing one localized string: one for
 * taking a test and one for practice.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

val takeTestButtonLambda: @Composable RowScope.()->Unit = {

    Text(
        text = stringResource(
            id = com.neetcare.neetquestion.R.string.past_year_question_action_take_test
        )
    )
}


val practiceButtonLambda: @Composable RowScope.()->Unit = {

    Text(
        text = stringResource(
            id = com.neetcare.neetquestion.R.string.past_year_question_action_practice
        )
    )
}
