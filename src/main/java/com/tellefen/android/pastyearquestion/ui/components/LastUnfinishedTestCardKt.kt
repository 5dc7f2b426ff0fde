/*
 * Shows a card for an unfinished past-year-question session, with a heading, the session's title,
 * and a row holding a cancel button and a resume button. Cancel only calls onClear. Resume
 * navigates to one of two test routes, picked from session.layout, with navigation options built
 * by configureAnimations. The card keeps no state of its own, so clearing the session is left to
 * whatever onClear does.
 */
package com.tellefen.android.pastyearquestion.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.navOptions
import app.ui.configureAnimations
import com.tellefen.android.pastyearquestion.models.PastYearQuestionSession
import com.neetcare.neetquestion.R

/**
 * The caller's modifier is applied before fillMaxWidth, so padding passed in acts outside the
 * card's full-width sizing.
 */
@Composable
fun LastUnfinishedTestCard(
    modifier: Modifier = Modifier,
    navController: NavController,
    shape: Shape = RectangleShape,
    elevation: Dp = 1.dp,
    session: PastYearQuestionSession,
    onClear: () -> Unit,
) {


    Surface(modifier = modifier.fillMaxWidth(), shape = shape, elevation = elevation) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {

            Text(text = "Last Unfinished Test", style = MaterialTheme.typography.h6)

            // Makes the title text use the theme's onSurface color, whatever content color is in
            // effect around it.
            CompositionLocalProvider(
                LocalContentColor provides MaterialTheme.colors.onSurface,
            ) {
                Text(text = session.title)
            }

            // Cancel and resume buttons on the bottom
            Row(
                modifier = Modifier.align(Alignment.End),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Both buttons use the same pattern: a 12% alpha tint of the color as the
                // background and the full color for the content, e.g. red at alpha 0.12 behind red
                // cancel content.
                val cancelColor = colorResource(R.color.md_red_500)
                val resumeColor = colorResource(R.color.md_green_500)
                Button(
                    onClick = onClear,
                    shape = MaterialTheme.shapes.small,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = cancelColor.copy(alpha = 0.12f),
                        contentColor = cancelColor
                    ),
                    content = CancelButtonLambda
                )
                // A layout of 0 opens the past-question-test route, and any other value, such as
                // 1, opens past-question-lite-test.
                Button(
                    onClick = {
                        navController.navigate(
                            if (session.layout == 0) "past-question-test" else "past-question-lite-test",
                            navOptions {
                                // configureAnimations is called on the NavOptionsBuilder receiver,
                                // so whatever it sets applies to this resume navigation.
                                configureAnimations()
                            }
                        )
                    },
                    shape = MaterialTheme.shapes.small,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = resumeColor.copy(alpha = 0.12f),
                        contentColor = resumeColor
                    ),
                    content = ResumeButtonLambda
                )
            }
        }
    }
}
