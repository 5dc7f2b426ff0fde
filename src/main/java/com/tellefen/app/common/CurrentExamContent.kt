/*
 * Shows a divider and a row with the current exam title and a "Change Exam" button, unless a
 * derived hidden flag is true. The hidden flag and the title text both come from derivedStateOf,
 * so this part recomposes only when their computed values change. The button's click handler is
 * built from the nav controller, and so is the handler of the card that hosts this row.
 */
package com.tellefen.app.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.neetcare.neetquestion.R
import app.prefs.UserPreferences

@Composable
internal fun CurrentExamContent(navController: NavController) {
    // This is remembered with no keys, so the derived state object lives as long as this
    // composable stays in composition. While the flag is true, nothing is drawn here, not even the
    // divider.
    val isHidden by remember { derivedStateOf(StartAnimationProvider) }

    if (!isHidden) {
        // Keyed on the stored exam title, so a new title discards the cached derived state and
        // builds a fresh one.
        val currentExamValue by remember(
            UserPreferences.getExamTitle()
        ) {
            derivedStateOf(InitialValueProvider)
        }

        Divider()

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column all the width the button leaves free, which pushes
            // the button to the row's end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text("Current Exam", style = MaterialTheme.typography.body1)

                Text(
                    currentExamValue,
                    color = colorResource(R.color.md_green_500),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.body2
                )
            }

            TextButton(onClick = NavigateChooseExam(navController)) {
                Text("Change Exam")
            }
        }
    }
}
