/*
 * Holds shared composable content lambdas for the bookmark screens: an overflow icon and the text
 * labels for view, delete, move and cancel actions. Other composables pass them straight in as
 * button or menu item content, so each label is defined once and reused.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.bookmark

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.neetcare.neetquestion.R

object BookmarkComposables {

    /**
     * Draws the vertical "more" icon with a fixed English content description for accessibility
     * services.
     */
    val MoreIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.past_year_question_ic_baseline_more_vert_24),
            contentDescription = "More"
        )
    }

    /**
     * Uses a literal English label, while the other labels come from string resources and follow
     * the app locale.
     */
    val ViewQuestionButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = "View Question"
        )
    }

    val DeleteItemLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.past_year_question_action_delete))
    }

    val MoveItemLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.past_year_question_action_move))
    }

    /**
     * Shows the same action_cancel string as ActionCancelLambda, so either one can serve as a
     * cancel button's content.
     */
    val DialogCancelLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.action_cancel))
    }

    val ActionCancelLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.action_cancel))
    }
}
