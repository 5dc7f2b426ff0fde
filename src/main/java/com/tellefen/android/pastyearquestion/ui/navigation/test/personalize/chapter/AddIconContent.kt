/*
 * Renders the filled Add icon with content description "Add" as a composable function object,
 * shared through the single INSTANCE.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2

internal class AddIconContent : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        if (p2 and 11 != 2 || !p1.skipping) {
            Icon(Icons.Filled.Add, "Add")
        } else {
            // Skipping keeps the icon already in the composition instead of emitting it again.
            p1.skipToGroupEnd()
        }
    }

    companion object {
        val INSTANCE = AddIconContent()
    }
}
