package com.tellefen.android.pastyearquestion.ui.navigation

import analytics.AnalyticsProvider
import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavController
import app.exam.Paper
import common.Extensions

/**
 * Logs the practice event, then opens the practice screen for this paper.
 */
class PracticeNavigationAction(
    private val navController: NavController,
    private val paper: Paper
) : () -> Unit {

    override fun invoke() {
        val analytics = AnalyticsProvider.getAnalytics()
        val params = androidx.appcompat.app.b0_2(19, null)
        params.n("title", paper.title)
        params.n("country", paper.country)
        params.n("examGroup", paper.examGroup)
        params.n("exam", paper.exam)
        // The event is logged before navigating, so it is recorded even if navigation throws.
        analytics.a(params.d as Bundle, "pq_paper_practice")

        val title = paper.title
        val metaId = paper.metaId
        val uri = Uri.parse("studyapp://past-questions/take-practice/$metaId")
            .buildUpon()
            .also { builder ->
                builder.appendQueryParameter("title", title)
            }.build()

        navController.navigate(uri, Extensions.navOptions(NavOptionsLambda))
    }
}
