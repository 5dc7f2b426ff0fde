/*
 * Shows the personalized-test label as a Text whose string comes from stringResource; it takes no
 * parameters beyond the composable context.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.neetcare.neetquestion.R

object PersonalizedTestButtonContent {
    @Composable
    operator fun invoke() {
        Text(
            stringResource(R.string.past_year_question_ui_personalized_test),
        )
    }
}
