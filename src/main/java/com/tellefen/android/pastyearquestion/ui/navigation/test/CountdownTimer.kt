/*
 * Counts a test down in one-second ticks, posting the milliseconds left on the default EventBus
 * and updating the fragment's view model; on finish it calls isTestFinished.i(true).
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import android.os.CountDownTimer
import com.tellefen.android.core.ui.TestTimeUpdateEvent
import org.greenrobot.eventbus.EventBus

class CountdownTimer(val fragment: TestFragment, timeInMills: Long) :
  CountDownTimer(timeInMills, 1000) {
  override fun onFinish() {
    fragment.viewModel.isTestFinished.i(true)
  }

  override fun onTick(millisUntilFinished: Long) {
    EventBus.getDefault().post(TestTimeUpdateEvent(millisUntilFinished))
    val data = fragment.viewModel

    data.timeRemaining.i(data.duration.i() - millisUntilFinished)
  }
}
