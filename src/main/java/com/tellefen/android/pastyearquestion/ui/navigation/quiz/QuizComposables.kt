/*
 * Collects small fixed pieces of quiz UI as singleton composable objects: a divider top bar, a
 * submit label, the test-mode question legend, and list and grid icons. Each one is exposed
 * through a lambda property so callers can pass it as slot content. The receiver-typed lambdas let
 * the legend and the submit label fit LazyItemScope and RowScope slots.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.tellefen.android.pastyearquestion.ui.components.QuestionStateLegend
import com.neetcare.neetquestion.R

object QuizComposables {

    /**
     * Private, so it is reachable only through topBarContent.
     */
    private object QuizTopBarContent {
        @Composable
        operator fun invoke() {
            Divider(Modifier)
        }
    }

    object SubmitButtonContent {
        @Composable
        operator fun invoke() {
            Text(
                text = "Submit Quiz",
            )
        }
    }

    object LazyItemContent {
        @Composable
        operator fun invoke() = QuestionStateLegend(isTest = true)
    }

    object ListIconContent {
        @Composable
        operator fun invoke() = Icon(painterResource(R.drawable.past_year_question_ic_baseline_format_list_bulleted_24), null)
    }

    object GridIconContent {
        @Composable
        operator fun invoke() =
            Icon(painterResource(R.drawable.past_year_question_ic_baseline_grid_on_24), null)
    }

    /**
     * These lambdas are created once with the object, so callers always receive the same
     * instances.
     */
    val topBarContent = @Composable { QuizTopBarContent() }
    val gridIconContent = @Composable { GridIconContent() }
    val listIconContent = @Composable { ListIconContent() }
    val lazyItemContent: @Composable LazyItemScope.() -> Unit = { LazyItemContent() }
    val submitButtonContent: @Composable RowScope.() -> Unit = { SubmitButtonContent() }
}
