package com.tellefen.android.tools.ui.navigation.reminder

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.tellefen.android.core.extensions.formatQuantity

class HourLabelItem(private val every: MutableState<String>) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(visibilityState: RowScope, theme: Composer, eventType: Int) {
        // Recomposes unless nothing changed and the composer allows skipping.
        if ((eventType and 0x51) != 16 || !theme.skipping) {
            val intOrNull = getEveryText(every).toIntOrNull()
            androidx.compose.material.b9_2.b(
                formatQuantity(if (intOrNull != null) intOrNull.toInt() else 1, "hour"),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                theme, 0, 0, 131070
            )
        } else {
            theme.skipToGroupEnd()
        }
    }
}
