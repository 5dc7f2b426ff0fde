/*
 * Sets an action's link as the intent's data URI and tags the intent with the message's
 * notification id; it fits the intentBuilder parameter of getPendingIntent.
 */
package com.tellefen.android.core.notification

import android.content.Intent
import android.net.Uri
import com.tellefen.android.core.notification.EGMessagingService.Message
import com.tellefen.android.core.notification.EGMessagingService.Message.Action

internal class IntentUriConfigurer(
    private val action: Action,
    private val message: Message
) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        val link = action.link
        // Null, empty or whitespace-only links leave the data unchanged, and a link with spaces is
        // parsed trimmed.
        if (!link.isNullOrEmpty() && link.trim().isNotEmpty()) {
            intent.data = Uri.parse(link.trim())
        }
        intent.putExtra("eg_notification_id", message.notificationId)
    }
}
