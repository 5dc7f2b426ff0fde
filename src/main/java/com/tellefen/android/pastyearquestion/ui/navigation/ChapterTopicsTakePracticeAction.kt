/*
 * Logs an analytics event for one topic's practice and then opens that topic's take-practice
 * screen by deep link through the fragment's nav controller. The event is logged before
 * navigating, so it is recorded even if navigation throws.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import android.net.Uri
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import app.exam.Topic

class ChapterTopicsTakePracticeAction(
    private val topic: Topic,
    private val fragment: ChapterTopicsFragment,
) : () -> Unit {

    override fun invoke() {

        // Each topic field becomes its own event parameter under the name shown.
        Firebase.analytics.logEvent("pq_topic_practice") {
            param("title", topic.title)
            param("country", topic.country)
            param("examGroup", topic.examGroup)
            param("exam", topic.exam)
            param("subject", topic.subject)
            param("chapter", topic.chapter)
        }

        val navController = fragment.findNavController()
        val title = topic.title
        val metaId = topic.metaId

        // metaId becomes the last path segment, and the title is added as an encoded query
        // parameter, so spaces or symbols in it survive the trip.
        val uri = Uri.parse("studyapp://past-questions/take-practice/$metaId").buildUpon().apply {
            appendQueryParameter("title", title)
        }.build()

        // launchSingleTop stops a second copy from stacking when that destination is already on
        // top.
        navController.navigate(uri, navOptions { launchSingleTop = true })
    }
}
