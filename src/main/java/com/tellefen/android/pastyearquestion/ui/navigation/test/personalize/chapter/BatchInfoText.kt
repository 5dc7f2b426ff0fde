/*
 * Shows a green caption stating the chosen maximum question count and the total available count,
 * read from the two state values passed in. Because it reads them in composition, a change to
 * either value recomposes the text.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.res.colorResource
import com.neetcare.neetquestion.R

@Composable
internal fun AnimatedVisibilityScope.BatchInfoText(
    maxQuestions: MutableState<Long>,
    totalQuestions: State<Long>
) {

    // A count adds an "s" only when it is above 1, so 0 and 1 both read "question" and 2 reads
    // "questions".
    Text(
        text = "You have chose to have maximum ${maxQuestions.value} question${if (maxQuestions.value > 1) "s" else ""} but total of ${totalQuestions.value} question${if (totalQuestions.value > 1) "s" else ""} available so we have divided questions in multiple batches",
        color = colorResource(id = R.color.md_green_500),
        style = MaterialTheme.typography.caption
    )
}
