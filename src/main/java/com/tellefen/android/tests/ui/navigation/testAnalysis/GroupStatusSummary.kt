/*
 * Draws a single row that summarizes a group's answers as three colored dots, each followed by a
 * count label for correct, wrong and unanswered questions. The counts come from the group's
 * performance fields. The class holds the group and is invoked as a composable, so a caller
 * constructs it and then calls it inside a composition.
 */
package com.tellefen.android.tests.ui.navigation.testAnalysis

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.neetcare.neetquestion.R

class GroupStatusSummary(private val group: TestAnalysisGroupFragment.TestAnalysisViewModel.Group) {
    @Composable
    operator fun invoke() {
        val modifier = Modifier.fillMaxWidth()

        // spacedBy puts 8dp between every pair of children, so each dot sits 8dp from its label
        // and from the label before it.
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // A 12 by 12 dp box with a CircleShape background draws as a filled dot in the
            // resource color for that answer state.
            Spacer(
                Modifier
                    .width(12.dp)
                    .height(12.dp)
                    .background(
                        colorResource(R.color.question_state_correct),
                        CircleShape
                    )
            )

            Text(text = "Correct ${group.performance.correct}")

            Spacer(
                Modifier
                    .width(12.dp)
                    .height(12.dp)
                    .background(colorResource(R.color.question_state_wrong), CircleShape)
            )

            Text(text = "Wrong ${group.performance.wrong}")

            Spacer(
                Modifier
                    .width(12.dp)
                    .height(12.dp)
                    .background(
                        colorResource(R.color.question_state_not_seen),
                        CircleShape
                    )
            )

            Text(text = "None ${group.performance.none}")
        }
    }
}
