package notification

import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat

/**
 * A notification channel that a notification provider declares: its id, shown name and
 * importance.
 */
class NotificationChannelInfo(val id: String) {
    var name: String = id
    var description: String? = null
    var importance: Int = NotificationManagerCompat.IMPORTANCE_DEFAULT

    fun toChannel(): NotificationChannelCompat =
        NotificationChannelCompat.Builder(id, importance)
            .setName(name)
            .setDescription(description)
            .build()
}
