/*
 * Holds composable content lambdas for the test analysis buttons and labels. They are defined
 * once, so callers pass the same instances instead of building new lambdas each time. Button texts
 * are read from string resources during composition, so they follow the current locale.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.neetcare.neetquestion.R

internal object TestAnalysisComposables {
    /**
     * The RowScope receiver matches a Material Button's content slot, so these can be passed
     * directly.
     */
    val viewQuestionsButtonContent: @Composable RowScope.() -> Unit =
        { Text(text = stringResource(id = R.string.past_year_question_action_view_questions)) }
    val viewAllButtonContent: @Composable RowScope.() -> Unit =
        { Text(text = stringResource(id = R.string.past_year_question_action_view_all_questions)) }
    val viewMarkedButtonContent: @Composable RowScope.() -> Unit =
        { Text(text = stringResource(id = R.string.past_year_question_action_view_marked_questions)) }

    val visitLabelContent: @Composable () -> Unit = { Icon(imageVector = Icons.Default.KeyboardArrowRight, contentDescription = "Visit") }
}
