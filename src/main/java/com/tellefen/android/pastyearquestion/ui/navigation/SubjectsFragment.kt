/*
 * Adapts a shared subjects list for past-question screens. Content adds a Personalize button whose
 * click opens a quota-check dialog. SubjectRow draws one card per subject; a tap logs an analytics
 * event and then follows a deep link to that subject's chapters. Each card shows the subject
 * image, its title and an HTML description rendered through a classic TextView.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import analytics.AnalyticsProvider
import android.net.Uri
import android.widget.TextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.navigation.NavController
import androidx.navigation.navOptions
import com.tellefen.android.pastyearquestion.ui.dialogs.CheckTestQuotaDialog
import com.skydoves.landscapist.CircularReveal
import app.exam.Subject
import app.ui.NetworkImage as SubjectImage
import app.ui.flyImageUrl

/**
 * The base class has the same simple name as this one, so it is written fully qualified.
 */
class SubjectsFragment() : com.tellefen.android.metadata.ui.common.SubjectsFragment() {

    override fun getPageName(): String
        = "pyq-subjects-page"


    @ExperimentalMaterialApi
    @Composable
    override fun Content() {
        // remember keyed on the fragment keeps one click lambda across recompositions and builds a
        // new one only if the fragment instance changes.
        val onClick: () -> Unit = remember(this) {
            {
                // Settings go in through arguments, so they are kept if the system recreates the
                // dialog, and the child fragment manager makes the dialog belong to this fragment.
                val dialog = CheckTestQuotaDialog()
                dialog.arguments = bundleOf(
                    "isPersonalized" to true,
                    "uri" to "past-question-pesonalized-multiple-subject-test",
                )
                dialog.show(childFragmentManager, "check_test_quota_dialog")
            }
        }

        ExtendedFloatingActionButton(
            text = { Text(text = "Personalize".uppercase()) },
            onClick = onClick,
        )
    }

    @ExperimentalMaterialApi
    @Composable
    override fun SubjectRow(
        modifier: Modifier,
        subject: Subject,
        navController: NavController,
    ) {
        // Each tap logs the subject and its exam fields before navigating, and launchSingleTop
        // stops repeated taps from stacking another copy of the chapters page when it is already
        // on top.
        Card(
            onClick = {
                AnalyticsProvider.getAnalytics().logEvent("pq_subject_select", bundleOf(
                    "title" to subject.title,
                    "country" to subject.country,
                    "examGroup" to subject.examGroup,
                    "exam" to subject.exam,
                ))
                val uri = Uri.parse("studyapp://past-questions/chapters").buildUpon().apply {
                    subject.country?.let { appendQueryParameter("country", it) }
                    subject.examGroup?.let { appendQueryParameter("examGroup", it) }
                    subject.exam?.let { appendQueryParameter("exam", it) }
                    appendQueryParameter("subject", subject.id)
                    appendQueryParameter("title", subject.title)
                }.build()
                navController.navigate(uri, navOptions { launchSingleTop = true })
            },
            modifier = modifier.fillMaxWidth(),
            elevation = 1.dp,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The image is requested at its 60dp display size, and a subject with no image
                // passes a null model.
                SubjectImage(
                    imageModel = subject.image?.flyImageUrl(60.dp, 60.dp),
                    modifier = Modifier.size(60.dp),
                    circularReveal = CircularReveal(duration = 250),
                )

                // weight(1f) gives the text column the width left after the image and the 16dp
                // spacing.
                Column(
                    modifier = Modifier.fillMaxHeight().weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = subject.title,
                        style = MaterialTheme.typography.subtitle1
                    )
                    // A description stored under pq_description takes precedence over the general
                    // description, and with neither an empty string is shown.
                    val text = subject.keyValuePairs?.get("pq_description")
                        ?: subject.description
                        ?: ""
                    // Legacy mode parses the text as HTML, and the conversion runs again on every
                    // recomposition.
                    val spanned = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)

                    // A classic TextView displays the Spanned so its HTML styling survives, and
                    // update pushes each new value into the same view.
                    AndroidView(
                        factory = { context -> TextView(context) },
                        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                        update = { textView -> textView.text = spanned },
                    )
                }
            }
        }
    }
}
