/*
 * Runs a countdown in one-second ticks. Each tick posts the remaining milliseconds on the default
 * EventBus, and when the countdown finishes the view model is marked submitted.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import android.os.CountDownTimer
import com.tellefen.android.core.ui.TestTimeUpdateEvent

internal class LiteTestTimer(
    private val fragment: LiteTestFragment,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000L) {
    override fun onFinish() {
        fragment.viewModel.isSubmitted.value = true
    }

    override fun onTick(millisUntilFinished: Long) {
        org.greenrobot.eventbus.EventBus.getDefault().post(TestTimeUpdateEvent(millisUntilFinished))
        // Stores maxTime minus the remaining time, so 600000 minus 540000 stores 60000, the
        // elapsed amount.
        fragment.viewModel.timeLeft.value = fragment.viewModel.currentSession.maxTime - millisUntilFinished
    }
}
