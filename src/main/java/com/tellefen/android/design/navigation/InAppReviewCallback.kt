/*
 * When given review info, logs an in_app_review event and starts the review flow through the
 * activity's lazily created review manager.
 */
package com.tellefen.android.design.navigation

import com.google.android.play.core.review.ReviewInfo
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

class InAppReviewCallback(private val activity: NavDrawerActivity) : (ReviewInfo) -> Unit
{
    override fun invoke(reviewInfo: ReviewInfo)
    {
        Firebase.analytics.logEvent("in_app_review", null)
        activity.lazyClient.launchReviewFlow(activity, reviewInfo)
    }
}
