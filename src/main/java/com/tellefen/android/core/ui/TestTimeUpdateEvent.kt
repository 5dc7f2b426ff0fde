/*
 * Carries the milliseconds left on the test timer, or null when not given.
 */
package com.tellefen.android.core.ui

data class TestTimeUpdateEvent(
    val millisUntilFinished: Long? = null
)
