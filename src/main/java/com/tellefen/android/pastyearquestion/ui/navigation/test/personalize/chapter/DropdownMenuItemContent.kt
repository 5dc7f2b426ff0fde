/*
 * Shows one dropdown option as plain text inside a menu item row.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.b9_2
import androidx.compose.runtime.Composer

class DropdownMenuItemContent(private val selectionOption: String) :
    (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Here the mask is 0x51: changed = 16 gives 16, so composer.y() is consulted; changed = 17
        // gives 17, which never equals 16, so the text is always drawn.
        if ((changed and 0x51) == 16 && composer.y()) {
            composer.e()
        } else {
            b9_2.b(
                selectionOption, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070
            )
        }
    }
}
