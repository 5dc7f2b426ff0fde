/*
 * Keeps an analytics websocket open while the app process is in the foreground. On resume it
 * reuses or fetches a uid and connects; on pause it cancels the job, and the cancellation handler
 * disconnects the socket. Connection jobs run in the process lifecycle scope on one dedicated
 * thread, and a fetched uid is cached for the life of the process.
 */
package com.tellefen.android.core.analytics

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.core.AppConfig
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import io.socket.client.IO
import java.io.IOException
import java.net.URI
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.internal.EMPTY_REQUEST

object EGAnalytics : LifecycleEventObserver {
    /**
     * The current connection job, replaced on each resume and cancelled on pause.
     */
    private var connectionJob: Job? = null

    /**
     * A single thread runs every connection coroutine outside the IO-bound uid fetch.
     */
    private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    private var uid: String? = null
    
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event) {
            Lifecycle.Event.ON_RESUME -> dispatcher
                .let { taskDispatcher ->
                    val previousJob = connectionJob
                    connectionJob = ProcessLifecycleOwner.get().lifecycleScope.launch(taskDispatcher) {
                        // Waits for the previous job, normally already cancelled, to finish before
                        // starting another connection.
                        previousJob?.join()
                        // This is a child coroutine, so cancelling connectionJob also cancels a
                        // pending fetch or an open socket.
                        launch {
                            (uid ?: userTokenRefresh())?.let { uid ->
                                IO.Options().apply {
                                    path = "/api/analytics/websocket"
                                    transports = arrayOf("websocket")
                                    auth = mapOf("uid" to uid)
                                }.let { options ->
                                    // Keeps the socket open until the coroutine is cancelled
                                    suspendCancellableCoroutine<Unit> { continuation ->
                                        val socket = IO.socket(URI("https://api.example"), options)
                                        socket.connect()
                                        continuation.invokeOnCancellation { socket.disconnect() }
                                    }
                                }
                            }
                        }
                    }
                }
            // Cancelling triggers invokeOnCancellation, which disconnects the socket.
            Lifecycle.Event.ON_PAUSE -> connectionJob?.cancel()
            else -> Unit
        }
    }
    
    private suspend fun userTokenRefresh() = withContext(Dispatchers.IO) {
        // A cached uid skips the network entirely.
        uid?.let { return@withContext it }
        
        var ex: Exception
        
        // Makes up to five attempts with a 10 s wait after each failure, so five failures spend 50
        // s waiting, then null is returned and no socket is opened.
        repeat(5) {
            try {
                
                uid = (uid ?: FirebasePerfOkHttpClient.execute(AppConfig.client.newCall(Request.Builder().apply {
                    url("https://api.example/api/analytics/gateway/uid")
                    post(EMPTY_REQUEST)
                }.build())).use { response ->
                    if (!response.isSuccessful) throw IOException("Unexpected status ${response.code}")
                    response.body!!.string()
                })
                // return@repeat ends only this iteration; later iterations make no request because
                // uid is now set.
                return@repeat
            }
            catch(e: Exception) {
                ex = e
                AppConfig.errorReporter.reportError(ex)
                delay(10000)
                null
            }
        }
        
        uid
    }
}
