/*
 * Sets an intent's data URI from the message's link when it is non-null; an empty link is still
 * parsed.
 */
package com.tellefen.android.core.notification

import android.content.Intent
import android.net.Uri
import com.tellefen.android.core.notification.EGMessagingService.Message

internal class MessageUriConfigurer(
    private val message: Message
) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        val link = message.link
        if (link != null) intent.data = Uri.parse(link)
    }
}
