/*
 * Provides a singleton notification client built on ApiClient with the NotificationService
 * interface. enqueueTokenSync schedules a one-time SyncFCMTokenWorker. WorkManager holds that
 * worker until a network connection is available.
 */
package com.tellefen.android.core.services.notification

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.core.AppConfig
import com.tellefen.android.core.services.notification.workers.SyncFCMTokenWorker
import network.ApiResultResponse
import network.ApiService as ApiClient
import retrofit2.http.Body
import retrofit2.http.POST

internal object NotificationApi : ApiClient<NotificationApi.NotificationService>(
    NotificationApi.NotificationService::class.java, "https://notification.service.example/v1/"
) {

    internal fun enqueueTokenSync() {
        val workManager = WorkManager.getInstance(AppConfig.context)
        // The CONNECTED constraint delays the work until any network is up.
        val networkConstraint = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val req = OneTimeWorkRequestBuilder<SyncFCMTokenWorker>().apply {
            setConstraints(networkConstraint)
        }.build()


        // Each call enqueues a separate request. Plain enqueue does not merge repeated calls.
        workManager.enqueue(req)
    }

    internal interface NotificationService {
        @POST("fcm/sync-token")
        suspend fun syncFcmToken(@Body body: Map<String, String>): ApiResultResponse
    }
}
