package com.tellefen.android.core.notification

import android.content.Intent
import android.net.Uri
import com.tellefen.android.core.notification.EGMessagingService.NotificationMessage
import com.tellefen.android.core.notification.EGMessagingService.NotificationMessage.NotificationAction

internal class IntentUriConfigurer(
    private val action: NotificationAction,
    private val message: NotificationMessage
) : (Intent) -> Unit {
    /**
     * Used as the intentBuilder for one action's pending intent.
     */
    override fun invoke(intent: Intent) {
        val link = action.link
        // A blank or whitespace-only link leaves the intent data unset.
        if (!link.isNullOrEmpty() && link.trim().isNotEmpty()) {
            intent.data = Uri.parse(link.trim())
        }
        intent.putExtra("eg_notification_id", message.notificationId)
    }
}
