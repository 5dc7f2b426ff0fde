package com.tellefen.app.common

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer

class HomeFragmentItemContent(
    private val fragment: HomeFragment
) : Function3<LazyGridItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyGridItemScope,
        composer: Composer,
        changed: Int
    ) {
        // Recomposition is skipped only when the change flags match and the composer reports
        // skipping; otherwise the fragment content is drawn.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            fragment.UpdateContent(composer, 8)
        }
    }
}
