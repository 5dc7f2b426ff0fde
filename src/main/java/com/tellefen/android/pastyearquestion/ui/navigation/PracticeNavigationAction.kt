/*
 * Click callback for practicing a paper. It logs a pq_paper_practice analytics event tagged with
 * the paper's title, country, exam group and exam, then builds a deep link and navigates to it.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import analytics.AnalyticsProvider
import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.navOptions
import com.google.firebase.analytics.ParametersBuilder
import app.exam.Paper

class PracticeNavigationAction(
    private val navController: NavController,
    private val paper: Paper
) : () -> Unit {

    override fun invoke() {
        val analytics = AnalyticsProvider.getAnalytics()
        val params = ParametersBuilder()
        params.param("title", paper.title)
        params.param("country", paper.country)
        params.param("examGroup", paper.examGroup)
        params.param("exam", paper.exam)
        analytics.logEvent("pq_paper_practice", params.bundle)

        val title = paper.title
        val metaId = paper.metaId
        // The meta id becomes the path segment and the title becomes a query parameter, which the
        // builder encodes, so a title of Paper 1 yields ?title=Paper%201.
        val uri = Uri.parse("studyapp://past-questions/take-practice/$metaId")
            .buildUpon()
            .also { builder ->
                builder.appendQueryParameter("title", title)
            }.build()

        navController.navigate(uri, navOptions(NavOptionsInitializer))
    }
}
