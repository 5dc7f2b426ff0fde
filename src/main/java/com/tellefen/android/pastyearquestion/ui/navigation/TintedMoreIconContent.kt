/*
 * Draws the same MoreIcons.more() icon as MoreIconContent. Where that object passes 0L as the
 * tint, this one passes v_2.b applied to a value read through composer.consume and 0.8f.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.material.Icon
import androidx.compose.material.l0_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.v_2
import icons.MoreIcons
import kotlin.jvm.internal.Lambda

object TintedMoreIconContent : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        Icon(
            MoreIcons.more(),
            "More",
            null,
            v_2.b(composer.consume(l0_2.a_5).g(), 0.8f),
            composer,
            48,
            4,
        )
    }
}
