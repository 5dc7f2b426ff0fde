/*
 * Runs a suspending loader on a caller's scope and publishes its progress as UiState values in a
 * StateFlow, which is also offered as LiveData. Each load sets the loading state and tries the
 * loader up to Props.retries times. It then ends in success or, through handleError, in an error
 * state holding a ServiceException.
 */
package com.tellefen.android.core.ui

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.tellefen.android.core.ServiceException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class UiResource<T : Any>(
    val value: T? = null,
    // 1 = idle
    private val initialState: Int = 1,
    private val props: Props = Props(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val loader: suspend CoroutineScope.(Bundle) -> T?
) {
    /**
     * retries counts attempts, so 1 means a single try and no retry.
     */
    data class Props(
        val synchronous: Boolean = false,
        val activeCheck: Boolean = false,
        val retries: Int = 1,
        val retriesDelay: Pair<Long, TimeUnit> = 100L to TimeUnit.MILLISECONDS
    )

    /**
     * Written inside the launched job and read through job from other threads.
     */
    @Volatile
    private var loadJob: Job? = null

    /**
     * Read and replaced only inside the synchronized load, so each synchronous load joins the one
     * started just before it.
     */
    private var lastLoad: Job? = null
    val stateFlow: MutableStateFlow<UiState<T, Exception>> = MutableStateFlow(UiState(initialState, null, null))

    val state get() = stateFlow

    val job get() = loadJob

    val initialData get() = value

    val initialStatus get() = initialState

    fun asLiveData(): LiveData<UiState<T, Exception>> {
        return stateFlow.asLiveData()
    }

    fun load(scope: CoroutineScope): Job {
        return load(scope, Bundle(0))
    }

    /**
     * Returns the outer job, and cancelling it also cancels loadJob.
     */
    fun load(scope: CoroutineScope, bundle: Bundle): Job = synchronized(this) {
        val previous = lastLoad
        scope.launch(dispatcher) {
            if (props.synchronous) previous?.join()
            if (!isActive) return@launch
            loadJob = launch {
                // 2 = loading
                if (isLoading(stateFlow.value.state).not())
                    stateFlow.value = UiState(2, value, null)
                var retry = 0
                var lastException: Exception? = null
                try {
                    // With retries 3 and a loader that always fails, the loader runs three times
                    // with a pause after each failure. With retries 0 it never runs, and the state
                    // stays as set above.
                    while (isActive && retry < props.retries) {
                        try {
                            val result = loader.invoke(this, bundle)
                            // Stops a result that arrives after cancellation from being published.
                            if (props.activeCheck) ensureActive()
                            stateFlow.value = UiState.success(result)
                            return@launch
                        } catch (exception: Exception) {
                            lastException = exception
                            // For example, 2 to SECONDS gives a 2000 ms pause, and the pause also
                            // follows the last failed attempt.
                            delay(props.retriesDelay.second.toMillis(props.retriesDelay.first))
                            retry++
                        }
                    }
                    lastException?.let { throw it }
                } catch (exception: Exception) {
                    // Cancellation leaves the state as it was.
                    if (exception is CancellationException) return@launch
                    if (props.activeCheck && isActive.not()) return@launch
                    handleError(exception)
                }
            }
        }.also { lastLoad = it }
    }

    /**
     * Any other exception becomes the cause of an unknown-error ServiceException. The error state
     * keeps the constructor value, not the last result.
     */
    fun handleError(exception: Exception) {
        val serviceException = if (exception is ServiceException) exception
        else ServiceException.UnknownErrorFactory.unknownError().also { it.setCause(exception) }
        // 5 = error
        stateFlow.value = UiState(5, value, serviceException)
    }
}

/**
 * Loads with no arguments.
 */
fun <T : Any> UiResource<T>.loadEmpty(viewScope: CoroutineScope): Job = load(viewScope)

/**
 * Loads again with no arguments.
 */
fun <T : Any> UiResource<T>.reload(viewScope: CoroutineScope): Job = load(viewScope)
