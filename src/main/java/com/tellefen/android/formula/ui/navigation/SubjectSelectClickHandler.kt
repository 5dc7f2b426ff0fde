/*
 * Click callback for a subject. It logs a formula_subject_select analytics event with the
 * subject's title, country, exam group and exam. It then navigates to that subject's chapter list
 * using the shared animation options.
 */
package com.tellefen.android.formula.ui.navigation

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.navOptions
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import app.exam.Subject

class SubjectSelectClickHandler(
    private val navController: NavController,
    private val subject: Subject
)
    : (() -> Unit) {

    override fun invoke() {
        Firebase.analytics.logEvent("formula_subject_select") {
            param("title", subject.title)
            param("country", subject.country)
            param("examGroup", subject.examGroup)
            param("exam", subject.exam)

        }
        // Both placeholders are filled with URI-encoded values, so a title containing slashes or
        // spaces stays one path segment. The id comes from metaId.
        val route = "formula-chapters/{id}/{title}"
            .replace("{title}", Uri.encode(subject.title))
            .replace("{id}", Uri.encode(subject.metaId))

        navController.navigate(route, navOptions(NavOptionsConfigurer))
    }
}
