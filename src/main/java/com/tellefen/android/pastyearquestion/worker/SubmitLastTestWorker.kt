/*
 * Submits the last saved test session once the app is in the background, then notifies the user
 * that its analysis is ready. The session JSON is read from the "pq-mng-v1" preferences under
 * "ls". It is combined with the bookmarked questions into a test and synced. Afterwards both the
 * stored session and the bookmarks are cleared. A ServiceException is reported and retried after
 * 500 ms, for up to four attempts before the work fails.
 */
package com.tellefen.android.pastyearquestion.worker

import android.content.Context
import androidx.core.content.edit
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.core.AppConfig
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.notification.EGMessagingService
import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import com.tellefen.android.pastyearquestion.models.PastYearQuestionSession as LastSession
import com.tellefen.android.pastyearquestion.impl.TestsImpl
import extensions.toJson
import kotlinx.coroutines.delay
import com.google.android.gms.security.ProviderInstaller
import store.BookmarkHelper
import store.TestSessionStore.SessionTypeToken as TestAttemptTypeToken
import storage.sharedPreferences

internal class SubmitLastTestWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val lastSessionString = sharedPreferences("pq-mng-v1").getString("ls", null)
        // A missing string gives a null session, which passes the check below and ends as success
        // inside the loop.
        val lastSession = lastSessionString?.let { AppConfig.gson.fromJson<LastSession>(it, TestAttemptTypeToken().type) }
        // Nothing to submit when the last session was not a test
        if (lastSession != null && !lastSession.isTest) return Result.success()

        ProviderInstaller.installIfNeeded(applicationContext)
        repeat(4) {
            try {
                // The session is read again on every attempt, so a value cleared or replaced
                // between retries is picked up.
                val currentLastSessionString = sharedPreferences("pq-mng-v1").getString("ls", null)
                val session = currentLastSessionString?.let { AppConfig.gson.fromJson<LastSession>(it, TestAttemptTypeToken().type) }
                session ?: return Result.success()
                val bookmarks = BookmarkHelper.questions()
                // With no bookmarks or zero time spent, nothing is synced and no notification is
                // shown, but the session and bookmarks below are still cleared.
                if (bookmarks.isNotEmpty() && session.timeSpent > 0) {
                    val test = TestEntity.buildTest(bookmarks, session)
                    val submitted = TestsImpl.syncTest(test, false)
                    val messageData = EGMessagingService.Message(submitted.testId).apply {
                        title = "Test Analysis"
                        body = ("Your last ${if (session.isStrict) "strict mode " else " "}test analysis is available now.")
                        link = "studyapp://past-questions/tests-history/${submitted.testId}"
                        // Actions are passed as a JSON string of two entries, one for this test's
                        // analysis and one for the history list.
                        actions = (
                            listOf(
                                EGMessagingService.Message.Action(
                                    title = "View Analysis",
                                    link = "studyapp://past-questions/tests-history/${submitted.testId}"
                                ),
                                EGMessagingService.Message.Action(
                                    title = "Go to Tests History",
                                    link = "studyapp://past-questions/tests-history"
                                )
                            ).toJson()
                        )
                    }
                    messageData.showNotification(applicationContext)
                }
                // Clearing only after a successful sync stops a later run from submitting the same
                // session twice.
                sharedPreferences("pq-mng-v1").edit {
                    putString("ls", null)
                }
                BookmarkHelper.setQuestions(emptyList())
                return Result.success()
            } catch (e: ServiceException) {
                AppConfig.errorReporter.report(e)
                delay(500)
            }
        }
        // Reached after four failed attempts; the stored session and bookmarks are kept.
        return Result.failure()
    }
}
