/*
 * Logs an open_play_store analytics event, tagged with the update status screen name, using the
 * analytics instance for the given context.
 */
package com.tellefen.android.design.navigation

import android.content.Context
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

object PlayStoreOpenLogger : (Context) -> Unit
{
    override fun invoke(context: Context)
    {
        FirebaseAnalytics.getInstance(context).logEvent(
                "open_play_store",
                bundleOf("screen" to "Update Status Activity")
            )
    }
}
