/*
 * Receives Firebase push messages, filters them, and turns them into broadcasts or system
 * notifications. onCreate registers the fixed channels, then builds the provider list from this
 * service's manifest metadata; `providers` must be assigned there before onMessageReceived reads
 * it. Each payload is re-serialized into a Message and checked against targeting, login and
 * subscription rules. It is then offered to matching providers, optionally broadcast, and finally
 * shown. Message holds the payload fields and builds its own notification, using
 * NotificationHelper for icon metadata and pending intents.
 */
package com.tellefen.android.core.notification

import android.app.NotificationChannel
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.preference.PreferenceManager
import com.tellefen.android.core.auth.CurrentUserHolder
import com.tellefen.android.core.auth.User
import com.tellefen.android.core.auth.UserAdapter
import com.tellefen.android.core.extensions.toBundle
import com.tellefen.android.core.extensions.loadBitmapFromUrl
import com.tellefen.android.core.services.notification.NotificationApi
import com.tellefen.android.core.services.notification.NotificationProvider
import com.tellefen.android.core.services.subscription.EGSubscription
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import storage.PreferenceStore
import app.core.AppConfig
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import java.util.UUID

class EGMessagingService : FirebaseMessagingService() {
    /**
     * Assigned at the end of onCreate; reading it earlier throws, and onMessageReceived's catch
     * would report that.
     */
    lateinit var providers: ArrayList<NotificationProvider>

    /**
     * Manifest meta-data of this service entry, read once on first use; TIRAMISU and newer take
     * the flags-object overload, older versions the deprecated int overload.
     */
    private val metadata: Bundle by lazy {
        val componentName = ComponentName(this, this.javaClass)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getServiceInfo(componentName, PackageManager.ComponentInfoFlags.of(PackageManager.GET_META_DATA.toLong())).metaData
        } else {
            @Suppress("DEPRECATION")
            packageManager.getServiceInfo(componentName, PackageManager.GET_META_DATA).metaData
        }
    }

    /**
     * Channel id mapped to importance, then a name-and-description pair; onCreate reads
     * value.first as importance, value.second.first as name and value.second.second as
     * description.
     */
    private val channels = mapOf(
        "general" to (NotificationManagerCompat.IMPORTANCE_HIGH to ("General" to "General App Notifications")),
        "accounts" to (NotificationManagerCompat.IMPORTANCE_HIGH to ("Accounts" to "Account Related Updates")),
        "subscriptions" to (NotificationManagerCompat.IMPORTANCE_HIGH to ("Subscriptions" to "Subscription Related Updates, Reminders"))
    )

    override fun onMessageReceived(message: RemoteMessage) {
        // The message is dropped when the system blocks notifications or the user turned the
        // preference off; the preference counts as on when it was never set.
        if (!(NotificationManagerCompat.from(this).areNotificationsEnabled() &&
                    PreferenceManager.getDefaultSharedPreferences(this)
                        .getBoolean("push_notification_enabled", true))
        ) {
            return
        }

        try {
            // Round-trips the data map through JSON so Gson applies the SerializedName names and
            // alternates, e.g. a "bgAction" key fills backgroundAction.
            val data: Message = AppConfig.gson.fromJson(
                AppConfig.gson.toJson(message.data),
                MessageTypeToken().type
            )
            // Kept so showNotification can read the delivery priority; it is transient, so Gson
            // never serializes it.
            data.remoteMessage = message
            if (!NotificationHelper.isMessageTargeted(data)) {
                return
            }

            // Either flag needs a signed-in user; the cached user is restored from the "core.auth"
            // store if not yet loaded, and the message is dropped when none exists.
            if (data.isLoginRequired == true || data.isPremiumRequired == true) {
                if (CurrentUserHolder.currentUser == null) {
                    CurrentUserHolder.currentUser = PreferenceStore.getPreferences("core.auth")
                        .getString("user.data", null)
                        ?.let { data ->
                            AppConfig.gson.fromJson<User>(data, UserAdapter().type)
                        }
                }

                CurrentUserHolder.currentUser ?: return
            }

            // Subscription state is refreshed synchronously on this thread; without an active
            // subscription the message is dropped.
            if (data.isPremiumRequired == true) {
                if (CurrentUserHolder.currentUser == null) {
                    CurrentUserHolder.currentUser = PreferenceStore.getPreferences("core.auth")
                        .getString("user.data", null)
                        ?.let { data ->
                            AppConfig.gson.fromJson<User>(data, UserAdapter().type)
                        }
                }

                if (CurrentUserHolder.currentUser != null) {
                    runBlocking {
                        EGSubscription.checkForSubscription(false)
                    }
                    EGSubscription.subscription ?: return
                }
            }

            // Only providers with a matching service id are tried; the first that is enabled and
            // reports it handled the message ends processing, otherwise the default path below
            // runs. A provider's exception is reported and the loop continues.
            if (data.serviceId != null) {
                for (provider in this.providers) {
                    if (provider.getServiceId() == data.serviceId) {
                        try {
                            if (provider.isEnabled(data) && provider.handleMessage(data)) {
                                return
                            }
                        } catch (ex: Exception) {
                            AppConfig.errorReporter.reportError(ex)
                        }
                    }
                }
            }

            // The action string becomes the broadcast's action; extras are copied from the JSON
            // text only if it parses, so missing or invalid extras send the broadcast without
            // them.
            data.backgroundAction?.let {
                val intent = Intent(it)
                runCatching {
                    intent.putExtras(JSONObject(data.extras!!).toBundle())
                }
                this.sendBroadcast(intent)
            }

            // Runs even after a broadcast; showNotification itself skips messages lacking a title
            // or body.
            data.showNotification(this)
        } catch (ex: Exception) {
            AppConfig.errorReporter.reportError(ex)
        }
    }

    override fun onNewToken(token: String) {
        // The new token value is not used here; syncing is queued through NotificationApi.
        NotificationApi.enqueueTokenSync()
    }

    override fun onCreate() {
        super.onCreate()
        // Channels exist only from Android O onward; creating an existing channel id again does
        // not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = NotificationManagerCompat.from(this)
            for ((key, value) in channels) {
                val channel = NotificationChannel(key, value.second.first, value.first)
                channel.description = value.second.second
                notificationManager.createNotificationChannel(channel)
            }
        }

        val providers = ArrayList<NotificationProvider>()
        // Each metadata entry whose string value is "provider" names a class by its key; it is
        // built with its no-arg constructor, given this service as service and context, and its
        // channels are registered. A failing entry is reported and skipped, so other providers
        // still load.
        this.metadata.keySet().forEach { key ->
            this.metadata.getString(key)?.let { value ->
                try {
                    if (value == "provider") {
                        val providerClass = Class.forName(key).getConstructor().newInstance() as NotificationProvider
                        providerClass.service = this
                        providerClass.context = this
                        providerClass.getChannels()
                            .forEach {
                                NotificationManagerCompat.from(this).createNotificationChannel(it.toChannel())
                            }
                        providerClass.getChannels()
                        providers.add(providerClass)
                    }
                } catch (ex: Exception) {
                    AppConfig.errorReporter.reportError(ex)
                }
            }
        }
        // Assigned after the loop, so the property never holds a partly built list.
        this.providers = providers
    }

    /**
     * Field types are strings because FCM data values arrive as strings; actions and extras hold
     * JSON text, and id defaults to a random UUID when the payload has none.
     */
    data class Message(
        @SerializedName(value = "id", alternate = ["messageId"])
        val id: String = UUID.randomUUID().toString(),
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("body")
        var body: String? = null,
        @SerializedName("serviceId")
        val serviceId: String? = null,
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("avatar")
        val avatar: String? = null,
        @SerializedName("image")
        val image: String? = null,
        @SerializedName("channelId")
        var channelId: String? = null,
        @SerializedName("link")
        var link: String? = null,
        @SerializedName("extras")
        val extras: String? = null,
        @SerializedName(value = "backgroundAction", alternate = ["bgAction"])
        val backgroundAction: String? = null,
        @SerializedName("actions")
        var actions: String? = null,
        @SerializedName("versionCodes")
        val versionCodes: String? = null,
        @SerializedName(value = "isLoginRequired", alternate = ["isLogin"])
        val isLoginRequired: Boolean? = null,
        @SerializedName(value = "isPremiumRequired", alternate = ["isPremium"])
        val isPremiumRequired: Boolean? = null,
    ) {
        @Transient
        var remoteMessage: RemoteMessage? = null

        /**
         * Numeric ids are used directly, others fall back to their string hash, e.g. "42" gives 42
         * while a UUID gives its hashCode.
         */
        val notificationId: Int
            get() = this.id.toIntOrNull() ?: this.id.hashCode()

        /**
         * Only takes effect if called before showNotification builds the notification.
         */
        fun useToolsRemindersChannel() {
            this.channelId = "tools-reminders"
        }

        /**
         * Returns false without posting when the title or body is null or empty, and true after
         * posting.
         */
        fun showNotification(context: Context): Boolean {
            if (body.isNullOrEmpty() || title.isNullOrEmpty()) {
                return false
            }

            // Without a channel id the "general" channel created in onCreate is used.
            val builder = NotificationCompat.Builder(context, channelId ?: "general")
            val contentTitle = title
            val contentText = body
            if (contentTitle == null || contentText == null) {
                return false
            }

            // Falls back to the icon from the metadata, or the app icon when none is set
            val largeIcon: Bitmap? = avatar?.loadBitmapFromUrl()
                ?: NotificationHelper.metadata.getInt("icon").let {
                    BitmapFactory.decodeResource(
                        AppConfig.context.resources,
                        if (it == 0) AppConfig.context.applicationInfo.icon else it
                    )
                }
            val picture = image?.loadBitmapFromUrl()
            // Zero means the metadata key is absent, so the app icon is used.
            var smallIcon = NotificationHelper.metadata.getInt("small_icon")
            if (smallIcon == 0) {
                smallIcon = AppConfig.context.applicationInfo.icon
            }

            builder.setSmallIcon(smallIcon)
            builder.setContentTitle(contentTitle)
            builder.setContentText(contentText)
            builder.setLargeIcon(largeIcon)
            // With an image the notification expands to the picture with the body as summary;
            // otherwise the body expands as big text.
            if (picture != null) {
                builder.setStyle(
                    NotificationCompat.BigPictureStyle()
                        .setSummaryText(contentText)
                        .bigLargeIcon(largeIcon)
                        .bigPicture(picture)
                )
            }
            if (picture == null) {
                builder.setStyle(NotificationCompat.BigTextStyle().bigText(contentText))
            }
            // Only FCM high priority maps to high; anything else is default, and without a
            // RemoteMessage the builder's default stays.
            remoteMessage?.let {
                builder.setPriority(
                    if (it.priority == RemoteMessage.PRIORITY_HIGH) NotificationCompat.PRIORITY_HIGH
                    else NotificationCompat.PRIORITY_DEFAULT
                )
            }
            builder.setAutoCancel(true)
            // Tapping opens the helper's intent, with the link as data URI when present.
            builder.setContentIntent(
                NotificationHelper.getPendingIntent(this, null) { intent ->
                    link?.let { intent.data = Uri.parse(it) }
                }
            )

            // Each action gets its own pending intent id, notificationId plus its index, e.g. id
            // 42 with two actions uses 42 and 43, and falls back to the message link. A malformed
            // actions string is ignored and the notification still posts.
            runCatching {
                val actions = this.actions
                    ?.let {
                        AppConfig.gson.fromJson<List<Action>>(it, object : TypeToken<List<Action>>() {}.type)
                    }
                actions?.forEachIndexed { index, action ->
                    val actionNotificationId = notificationId + index
                    builder.addAction(
                        0,
                        action.title,
                        NotificationHelper.getPendingIntent(this, actionNotificationId) { intent ->
                            (action.link ?: link)?.let { intent.data = Uri.parse(it) }
                        }
                    )
                }
            }

            // id is the tag and notificationId the number, so a later message with the same id
            // replaces the earlier notification.
            NotificationManagerCompat.from(context).notify(id, notificationId, builder.build())
            return true
        }

        /**
         * One notification button; without its own link it opens the message link.
         */
        data class Action(
            @SerializedName("title")
            val title: String,
            @SerializedName("link")
            val link: String?
        )
    }
}
