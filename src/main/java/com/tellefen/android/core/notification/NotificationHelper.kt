/*
 * Builds the pending intent that a notification opens, decides whether a message targets this app
 * version, and cancels the notification that an opening intent points to. getPendingIntent writes
 * the message id and notification id as extras, which cancelNotification reads back as the tag and
 * the id.
 */
package com.tellefen.android.core.notification

import android.app.ActivityManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import app.core.AppConfig
import com.tellefen.android.core.notification.EGMessagingService.Message
import com.google.gson.reflect.TypeToken

internal object NotificationHelper {

    val activityManager by lazy<ActivityManager> {
        AppConfig.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    }

    /**
     * Read once from the messaging service's manifest entry, using the flags-object overload on
     * Android 13 and above; empty when no metadata is declared.
     */
    val metadata by lazy<Bundle> {
        val serviceInfo = ComponentName(AppConfig.context, EGMessagingService::class.java)
        val packageManager = AppConfig.context.packageManager

        val bundle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getServiceInfo(serviceInfo, PackageManager.ComponentInfoFlags.of(PackageManager.GET_META_DATA.toLong())).metaData
        } else {
            packageManager.getServiceInfo(serviceInfo, PackageManager.GET_META_DATA).metaData
        }

        bundle ?: Bundle()
    }

    fun cancelNotification(intent: Intent?) {
        if (intent != null) {
            // Int.MIN_VALUE marks a missing id, and then nothing is cancelled; without a tag, the
            // id alone is used.
            val notificationId = intent.getIntExtra("eg_notification_id", Int.MIN_VALUE)
            val notificationTag = intent.getStringExtra("eg_notification_tag")
            if (notificationTag != null) {
                if (notificationId != Int.MIN_VALUE) {
                    NotificationManagerCompat.from(AppConfig.context).cancel(notificationTag, notificationId)
                }
            } else {
                if (notificationId != Int.MIN_VALUE) {
                    NotificationManagerCompat.from(AppConfig.context).cancel(null, notificationId)
                }
            }
        }
    }

    fun isMessageTargeted(message: Message): Boolean {
        // Version codes come as a JSON array string, and a missing value or a parse failure counts
        // as targeted; for example, "[12,13]" with version code 14 gives false.
        return runCatching {
            val versionCodes = message.versionCodes?.let {
                AppConfig.gson.fromJson<List<Long>>(it, object : TypeToken<List<Long>>() {}.type)
            }
            versionCodes?.contains(AppConfig.versionCode) ?: true
        }.getOrDefault(true)
    }

    /**
     * @param notificationId request code of the pending intent; the message's notification id when null.
     */
    fun getPendingIntent(message: Message, notificationId: Int? = null, intentBuilder: (Intent) -> Unit): PendingIntent {
        val context = AppConfig.context
        val reqCode = notificationId ?: message.notificationId

        // With no app tasks, the launch intent starts the app, falling back to a package-only VIEW
        // intent; otherwise the home activity is opened directly.
        val openAppIntent = if (activityManager.appTasks.size == 0) {
            AppConfig.context.packageManager.getLaunchIntentForPackage(AppConfig.context.packageName) ?: Intent(Intent.ACTION_VIEW).apply {
                `package` = AppConfig.context.packageName
            }
        } else {
            Intent(AppConfig.context, AppConfig.homeActivity.java)
        }
        openAppIntent.apply {
            putExtra("eg_notification_tag", message.id)
            putExtra("eg_notification_id", message.notificationId)

            // Runs after the default extras, so the builder may overwrite them.
            intentBuilder(this)
        }

        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same request code, so
        // its extras are current.
        return PendingIntent.getActivity(context, reqCode, openAppIntent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT else PendingIntent.FLAG_CANCEL_CURRENT)
    }
}
