/*
 * Click callback for a topic test. It logs a pq_topic_test event with the topic's title, country,
 * exam group, exam, subject and chapter, then navigates the fragment's controller to the take-test
 * deep link.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import analytics.AnalyticsProvider
import android.net.Uri
import android.os.Bundle
import app.exam.Topic
import com.tellefen.android.design.navigateToUri
import androidx.navigation.fragment.NavHostFragment as DbUtil
import com.google.firebase.analytics.ParametersBuilder

class TopicTestNavigationAction(
    private val topic: Topic,
    private val fragment: ChapterTopicsFragment
) : () -> Unit {

    override fun invoke() {
        val analytics = AnalyticsProvider.getAnalytics()
        val params = ParametersBuilder()
        params.param("title", topic.title)
        params.param("country", topic.country)
        params.param("examGroup", topic.examGroup)
        params.param("exam", topic.exam)
        params.param("subject", topic.subject)
        params.param("chapter", topic.chapter)
        analytics.logEvent("pq_topic_test", params.bundle)

        // DbUtil is an import alias for NavHostFragment here, not the utils.DbUtil class imported
        // in NavigateHomeAction.
        DbUtil.findNavController(fragment)
            .navigateToUri(
                Uri.parse("studyapp://past-questions/take-test/${topic.metaId}")
                    .buildUpon()
                    .also { builder ->
                        builder.appendQueryParameter("title", topic.title)
                    }
                    .build()
            )
    }
}
