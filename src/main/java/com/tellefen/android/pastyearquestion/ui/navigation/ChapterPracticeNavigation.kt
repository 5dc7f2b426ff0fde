package com.tellefen.android.pastyearquestion.ui.navigation

import analytics.AnalyticsProvider
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.b0_2
import androidx.navigation.NavController
import androidx.navigation.navOptions
import com.google.firebase.analytics.FirebaseAnalytics
import app.exam.Chapter

internal class ChapterPracticeNavigation(
    private val navController: NavController,
    private val chapter: Chapter
) : () -> Unit {
    override fun invoke() {
        val analytics: FirebaseAnalytics = AnalyticsProvider.get()
        // The event is logged before navigating, with the chapter's title, country, exam group,
        // exam and subject.
        val params = b0_2(19, null)
        params.n("title", chapter.title)
        params.n("country", chapter.country)
        params.n("examGroup", chapter.examGroup)
        params.n("exam", chapter.exam)
        params.n("subject", chapter.subject)
        analytics.a(params.d as Bundle, "pq_chapter_practice")
        // The title is added as an encoded query parameter, and metaId forms the last path
        // segment.
        val uri = Uri.parse("questionbank://past-questions/take-practice/" + chapter.metaId)
            .buildUpon()
            .appendQueryParameter("title", chapter.title)
            .build()
        navController.navigate(
            uri,
            navOptions(TakePracticeNavOptions)
        )
    }
}
