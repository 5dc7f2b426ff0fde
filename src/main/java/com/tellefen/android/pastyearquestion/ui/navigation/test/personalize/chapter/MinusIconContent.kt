/*
 * Renders the remove-circle drawable as an icon described "Minus", as a composable function object
 * shared through INSTANCE.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.material.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.painterResource
import com.neetcare.neetquestion.R
import kotlin.jvm.functions.Function2

internal class MinusIconContent : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        if (p2 and 11 != 2 || !p1.skipping) {
            // painterResource is composable, so the drawable is loaded through the current
            // composition.
            Icon(painterResource(R.drawable.ic_baseline_remove_circle_24), "Minus")
        } else {
            p1.skipToGroupEnd()
        }
    }

    companion object {
        val INSTANCE = MinusIconContent()
    }
}
