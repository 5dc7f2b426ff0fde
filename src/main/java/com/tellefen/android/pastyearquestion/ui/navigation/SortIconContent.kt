/*
 * Draws the sort icon from the test_ic_baseline_sort_24 drawable painter, with the content
 * description "Sort" and a 0L tint argument; the changed flags are not read.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.material.Icon
import androidx.compose.runtime.Composer
import com.neetcare.neetquestion.R
import drawables.DrawablePainters
import kotlin.jvm.internal.Lambda

object SortIconContent : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        Icon(
            DrawablePainters.painter(R.drawable.test_ic_baseline_sort_24, composer),
            "Sort",
            null,
            0L,
            composer,
            56,
            12,
        )
    }
}
