package com.tellefen.android.pastyearquestion.ui.navigation

import analytics.AnalyticsProvider
import android.net.Uri
import android.os.Bundle
import app.exam.Topic
import com.tellefen.android.design.navigateToUri
import utils.DbUtil

class TopicTestNavigationAction(
    private val topic: Topic,
    private val fragment: ChapterTopicsFragment
) : () -> Unit {

    /**
     * Logs the topic event, then opens the test for this topic.
     */
    override fun invoke() {
        val analytics = AnalyticsProvider.getAnalytics()
        val params = androidx.appcompat.app.b0_2(19, null)
        params.n("title", topic.title)
        params.n("country", topic.country)
        params.n("examGroup", topic.examGroup)
        params.n("exam", topic.exam)
        params.n("subject", topic.subject)
        params.n("chapter", topic.chapter)
        // Subject and chapter are logged here as well as the exam fields, so topic events can be
        // grouped per chapter.
        analytics.a(params.d as Bundle, "pq_topic_test")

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
