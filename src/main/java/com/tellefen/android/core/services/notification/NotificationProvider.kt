/*
 * Defines the base class for per-service notification handling, identified by serviceId.
 * Subclasses may override channels, the tap intent, the enabled check and message handling.
 * Defaults declare no channels, accept every message and let the message show itself. context must
 * be assigned before handleMessage or builder runs, otherwise access throws
 * UninitializedPropertyAccessException.
 */
package com.tellefen.android.core.services.notification

import android.app.PendingIntent
import android.content.Context
import android.net.Uri
import androidx.annotation.Keep
import androidx.core.app.NotificationCompat
import notification.NotificationChannelInfo
import com.tellefen.android.core.notification.EGMessagingService
import com.tellefen.android.core.notification.NotificationHelper

@Keep
public abstract class NotificationProvider(private val serviceId: String) {
    public lateinit var context: Context

    public lateinit var service: EGMessagingService

    public open fun getChannels(): List<NotificationChannelInfo> {
        return emptyList()
    }

    public open fun getPendingIntent(message: EGMessagingService.Message): PendingIntent {
        // When the message has a link, it becomes the intent's data URI. Without a link, no data
        // is set.
        return NotificationHelper.getPendingIntent(message, null) { intent ->
            message.link?.let { intent.data = Uri.parse(it) }
        }
    }

    public open fun isEnabled(message: EGMessagingService.Message): Boolean {
        return true
    }

    public open fun handleMessage(message: EGMessagingService.Message): Boolean {
        // Returns whatever showNotification reports, using the assigned context.
        return message.showNotification(context)
    }

    /**
     * Requires context to be set first.
     */
    public fun builder(channelId: String) = NotificationCompat.Builder(context, channelId)

    public fun getServiceId(): String {
        return serviceId
    }
}
