/*
 * Counts the time elapsed since startTimeMillis and, while its job runs, pushes the hh:mm:ss text
 * to a TextSink once a second. reset sets the start time and restarts the job. startJob runs
 * update on a new single-thread dispatcher in the process lifecycle scope, and update moves to the
 * main thread for each push.
 */
package com.tellefen.android.core.mixed

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.Executors
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StopWatch {
    var startTimeMillis = 0L
    var job: Job? = null
    var listener: TextSink? = null

    val isRunning: Boolean
        get() = job != null && job!!.isActive

    @Synchronized
    fun startJob() {
        job?.cancel()
        val executor = Executors.newSingleThreadExecutor()
        val dispatcher = executor.asCoroutineDispatcher()
        job = ProcessLifecycleOwner.get().lifecycleScope.launch(dispatcher) {
            update()
        }
        job?.invokeOnCompletion { dispatcher.close() }
    }

    @Synchronized
    fun cancelJob() {
        job?.cancel()
    }

    // Pushes the elapsed time to the listener once per second while the coroutine is active.
    suspend fun update() {
        // Stops once the job is cancelled; delay also throws on cancellation.
        if (!coroutineContext.isActive)
            return
        withContext(Dispatchers.Main) {
            listener?.setContent(toString())
        }
        delay(1000)
        update()
    }

    override fun toString(): String {
        // For example, 3,725,000 ms elapsed gives 01:02:05; with no active job the text is
        // 00:00:00.
        val hour = if (isRunning) (System.currentTimeMillis() - startTimeMillis) / 1000 / 60 / 60 else 0
        val minute = if (isRunning) (System.currentTimeMillis() - startTimeMillis) / 1000 / 60 % 60 else 0
        val second = if (isRunning) (System.currentTimeMillis() - startTimeMillis) / 1000 % 60 else 0
        return padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(second)
    }

    companion object {
        @JvmStatic
        fun padTwoDigits(number: Long): String {
            // Only values below ten get a leading zero, so 123 stays 123.
            return if (number < 10) "0$number" else number.toString()
        }

        @JvmStatic
        fun reset(watch: StopWatch) {
            // Takes the same lock as the synchronized instance methods, so cancelling, setting the
            // start time and starting happen as one step.
            synchronized(watch) {
                watch.cancelJob()
                watch.startTimeMillis = System.currentTimeMillis() - 0
                watch.startJob()
            }
        }
    }

    interface TextSink {
        fun setContent(content: String)
    }
}
