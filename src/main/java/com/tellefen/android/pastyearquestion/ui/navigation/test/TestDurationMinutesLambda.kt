/*
 * Supplies a new Compose state holding the test's start time in whole minutes since the epoch, or
 * 0 when the test or its startTime is null.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.tellefen.android.pastyearquestion.database.entity.TestEntity

class TestDurationMinutesLambda(@JvmField val test: TestEntity?) : () -> MutableState<Long> {
    override fun invoke(): MutableState<Long> {
        // Milliseconds to whole minutes, rounded down
        val longExtensions =
            test?.startTime?.time?.floorDiv(60000L) ?: 0L
        return mutableStateOf(longExtensions)
    }
}
