/*
 * Closes the update screen. When it is the task root, the home activity is started first so the
 * app stays open.
 */
package com.tellefen.android.design.navigation

import android.content.Intent
import app.core.AppConfig

class OnExitClick(private val activity: UpdateStatusActivity) : () -> Unit
{
    override fun invoke()
    {
        if (activity.isTaskRoot) {
            activity.startActivity(
                Intent(activity.applicationContext, AppConfig.homeActivity.java)
            )
        }
        activity.finish()
    }
}
