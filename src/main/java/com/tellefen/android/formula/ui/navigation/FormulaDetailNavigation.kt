/*
 * Shows one subject as a card with a small image, its title and an HTML description, plus a
 * full-width button that navigates from it. The description is turned into styled text with
 * HtmlCompat and shown in a classic TextView through AndroidView, since Compose Text here takes no
 * HTML spans. The button passes the same navController and subject to SubjectSelectClickHandler.
 */
package com.tellefen.android.formula.ui.navigation

import android.widget.TextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import androidx.navigation.NavController
import app.exam.Subject
import app.ui.NetworkImage
import app.ui.flyImageUrl
import com.skydoves.landscapist.CircularReveal

@Composable
fun FormulaDetailScreen(
        modifier: Modifier = Modifier,
        it: Subject,
        navController: NavController,
) {
    Surface(modifier = modifier.fillMaxWidth()) {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // When the subject has no image, the safe call passes a null model; the URL is
                // requested at the same 60dp square the image box uses.
                NetworkImage(
                    imageModel = it.image?.flyImageUrl(60.dp, 60.dp),
                    modifier = Modifier.width(60.dp).height(60.dp),
                    circularReveal = CircularReveal(duration = 250),
                )
                // The weight lets this column take the width left over after the 60dp image and
                // the 16dp row gap.
                Column(modifier = Modifier.fillMaxHeight().weight(1f)) {
                    Text(it.title, style = MaterialTheme.typography.h6)
                    // The formula-specific description wins over the general one.
                    val description =
                        it.keyValuePairs?.get("formula_description") ?: (it.description ?: "")
                    // Legacy mode puts two line breaks between block elements such as paragraphs;
                    // parsing reruns on every recomposition.
                    val spanned = HtmlCompat.fromHtml(
                        description, HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                    // Inside update, it is the TextView, not the Subject, because the lambda
                    // parameter shadows the outer name; update reruns whenever spanned changes.
                    AndroidView(
                        factory = { context ->
                            TextView(context)
                        },
                        update = {
                            it.text = spanned
                        },
                        modifier =
                            Modifier.fillMaxWidth().padding(top = 8.dp),
                    )
                }
            }

            Button(
                onClick = {
                    SubjectSelectClickHandler(navController, it)()
                },
                modifier = Modifier.fillMaxWidth(),
                shape = CircleShape,
            ) {
                Text(text = "View Formulas")
            }
        }
    }
}
