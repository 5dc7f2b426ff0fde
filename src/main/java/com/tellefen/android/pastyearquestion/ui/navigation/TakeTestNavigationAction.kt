/*
 * When invoked, logs a "pq_paper_test" analytics event with the paper's title, country, exam group
 * and exam. It then navigates by deep link to the take-test screen for the paper's metaId, using
 * the shared animations.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.core.net.toUri
import androidx.navigation.NavController
import androidx.navigation.navOptions
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import app.exam.Paper

class TakeTestNavigationAction(
    private val navController: NavController,
    private val paper: Paper,
) : Function0<Unit> {
    override fun invoke() {
        Firebase.analytics.logEvent("pq_paper_test") {
            param("title", paper.title)
            param("country", paper.country)
            param("examGroup", paper.examGroup)
            param("exam", paper.exam)
        }
        val uri = "studyapp://past-questions/take-test/${paper.metaId}"
            .toUri()
        // appendQueryParameter percent-encodes the title, so spaces or symbols in it cannot break
        // the deep link URI.
        val parsed = uri.buildUpon()
            .appendQueryParameter("title", paper.title)
            .build()
        navController.navigate(parsed, navOptions { application() })
    }
}
