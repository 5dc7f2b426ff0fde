/*
 * Gets the Firebase token and sends it as a one-field map. A zero response code counts as success;
 * any other code, or any thrown error, ends as a retry, which WorkManager reschedules with its
 * backoff.
 */
package com.tellefen.android.core.services.notification.workers

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.google.firebase.messaging.FirebaseMessaging
import com.tellefen.android.core.services.notification.NotificationApi

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Sends this install's FCM token to the notification service; a failed attempt is retried by
 * WorkManager.
 */
class SyncFCMTokenWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = try {
        // Bridges the Task callback into a suspend call; a failed task resumes with an exception,
        // which the catch below turns into a retry.
        val token = suspendCancellableCoroutine<String> { continuation ->
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (task.isSuccessful) continuation.resume(task.result)
                else continuation.resumeWithException(task.exception ?: IllegalStateException("no FCM token"))
            }
        }
        val response = NotificationApi.api.syncFcmToken(mapOf("token" to token))
        if (response.code() == 0) Result.success() else Result.retry()
    } catch (e: Exception) {
        Result.retry()
    }
}
