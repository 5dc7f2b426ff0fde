/*
 * Shows a green caption telling the user that their chosen maximum question count is below the
 * total available, so the questions were split into batches. Both counts are read from Compose
 * state, so the text follows their current values.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.res.colorResource
import com.neetcare.neetquestion.R

@Composable
fun AnimatedVisibilityScope.BatchDivisionMessage(
    maxQuestions: MutableState<Long>,
    totalQuestions: State<Long>
) {
    // Only values above 1 take an s: 1 and 0 give "question", and 5 gives "questions".
    val plural = if (maxQuestions.value > 1) "s" else ""
    val pluralTotal = if (totalQuestions.value > 1) "s" else ""
    Text(
        text = "You have chose to have maximum ${maxQuestions.value} question$plural but total of ${totalQuestions.value} question$pluralTotal available so we have divided questions in multiple batches",
        color = colorResource(id = R.color.md_green_500),
        style = MaterialTheme.typography.caption
    )
}
