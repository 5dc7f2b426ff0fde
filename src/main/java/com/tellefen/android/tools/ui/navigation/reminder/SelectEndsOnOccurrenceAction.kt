/*
 * Switches the shared endsOnType to 2, the value that enables the occurrence-count field.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.runtime.MutableState

class SelectEndsOnOccurrenceAction(
    private val endsOnType: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        endsOnType.value = 2
    }
}
