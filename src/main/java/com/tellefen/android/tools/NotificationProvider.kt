/*
 * Declares the tools module's notification provider under the key "tools", with a single channel
 * "tools-reminders" shown to users as "Reminders".
 */
package com.tellefen.android.tools

import notification.NotificationChannelInfo

class NotificationProvider :
    com.tellefen.android.core.services.notification.NotificationProvider("tools") {
    
    override fun getChannels(): List<NotificationChannelInfo> {
        return listOf(
            NotificationChannelInfo("tools-reminders").apply {
                name = "Reminders"
            }
        )
    }
}
