/*
 * Function object that logs an open_play_store analytics event tagged with the home screen; the
 * passed Context is ignored and the held HomeActivity supplies the analytics instance.
 */
package com.tellefen.app.common

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

class OpenPlayStoreListener(private val activity: HomeActivity) : (Context) -> Unit {

    override fun invoke(context: Context) {
        val parameters: Bundle = bundleOf("screen" to "Home Activity")
        FirebaseAnalytics.getInstance(activity).logEvent("open_play_store", parameters)
    }
}
