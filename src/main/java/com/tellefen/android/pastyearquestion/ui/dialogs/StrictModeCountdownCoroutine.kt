package com.tellefen.android.pastyearquestion.ui.dialogs

import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.tellefen.android.core.extensions.finishActivityIfError
import com.tellefen.android.pastyearquestion.EGPastQuestion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import network.ConnectionCheck

/**
 * While the strict-mode conditions are not met, counts up to ten seconds and then submits the test.
 * Once the conditions are met again, the counter is reset.
 */
internal suspend fun CoroutineScope.strictModeCountdown(
    dialog: TestStrictModeViolatedDialog,
    conditionEnabled: State<Boolean?>,
    timeSpent: MutableState<Int>
) {
    // A null condition counts as met: any value other than false resets the counter and returns
    // without submitting.
    if (conditionEnabled.value != false) {
        timeSpent.value = 0
        return
    }
    // Counting resumes from the current timeSpent, so a restart at 7 waits only three more
    // seconds.
    while (isActive && timeSpent.value < 10) {
        delay(1000)
        timeSpent.value++
    }
    // If cancelled, for example by the condition changing, the test is not submitted.
    if (isActive) {
        val isConnected = ConnectionCheck.isConnected()
        if (!isConnected) {
            Toast.makeText(
                dialog.requireContext(),
                "Test will be submitted when internet connection established again.",
                Toast.LENGTH_LONG
            ).show()
        }
        EGPastQuestion.scheduleSubmitLastTest()
        dialog.finishActivityIfError()
    }
}
