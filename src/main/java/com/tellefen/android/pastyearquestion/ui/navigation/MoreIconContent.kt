/*
 * Draws the icon from MoreIcons.more() with the content description "More" and a 0L tint argument;
 * the changed flags passed in are never read.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.material.Icon
import androidx.compose.runtime.Composer
import icons.MoreIcons
import kotlin.jvm.internal.Lambda

object MoreIconContent : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        Icon(
            MoreIcons.more(),
            "More",
            null,
            0L,
            composer,
            48,
            12,
        )
    }
}
