package com.tellefen.android.pastyearquestion.ui.navigation.test

import android.os.CountDownTimer
import com.tellefen.android.core.ui.TestTimeUpdateEvent

/**
 * Ticks once per second and sets timeUp when the countdown ends.
 */
internal class LiteTestTimer(
    private val fragment: LiteTestFragment,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000L) {
    override fun onFinish() {
        fragment.viewModel.timeUp.value = true
    }

    override fun onTick(millisUntilFinished: Long) {
        mh.c_2.b().e(TestTimeUpdateEvent(millisUntilFinished))
        // With totalTime 60000 and 45000 ms left, timeTaken becomes 15000.
        fragment.viewModel.timeTaken.value = fragment.viewModel.totalTime.value - millisUntilFinished
    }
}
