/*
 * Acts as a click handler for one chapter: each call logs a chapter-practice analytics event, then
 * opens the practice screen through a deep link built from that chapter. The event is logged
 * before navigation starts.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import analytics.AnalyticsProvider
import android.net.Uri
import android.os.Bundle
import com.google.firebase.analytics.ParametersBuilder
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
        val params = ParametersBuilder()
        params.param("title", chapter.title)
        params.param("country", chapter.country)
        params.param("examGroup", chapter.examGroup)
        params.param("exam", chapter.exam)
        params.param("subject", chapter.subject)
        // The event carries five parameters: title, country, examGroup, exam and subject.
        analytics.logEvent("pq_chapter_practice", params.bundle)
        val uri = Uri.parse("studyapp://past-questions/take-practice/" + chapter.metaId)
            .buildUpon()
            .appendQueryParameter("title", chapter.title)
            .build()
        // Navigating by URI needs a destination in the graph whose deep link matches this URI;
        // NavController throws IllegalArgumentException if none does.
        navController.navigate(
            uri,
            navOptions(NavOptionsInitializer)
        )
    }
}
