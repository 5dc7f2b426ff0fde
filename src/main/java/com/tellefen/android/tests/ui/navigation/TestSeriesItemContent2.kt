/*
 * Draws one test series list item as the fragment's TestCard. It tracks change flags for the item
 * scope and index so that, when both are unchanged, the card is skipped.
 */
package com.tellefen.android.tests.ui.navigation

import com.tellefen.android.tests.models.TestInfo

class TestSeriesItemContent2(
    private val items: List<Any?>,
    private val fragment: TestSeriesFragment,
) : (androidx.compose.foundation.lazy.g_2, Int, androidx.compose.runtime.h_2, Int) -> Unit {
    override fun invoke(
        itemScope: androidx.compose.foundation.lazy.g_2,
        index: Int,
        composer: androidx.compose.runtime.h_2,
        changed: Int,
    ) {
        var dirty = changed
        // If the caller left the itemScope bits (0xe) at zero, they become 4 when
        // composer.H(itemScope) is true and 2 otherwise.
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.H(itemScope)) 4 else 2) or changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.j(index)) 32 else 16)
        }
        // The masked flags equal 146 when itemScope carries 2 and index carries 16 (plus bit 128).
        // Only then, and if composer.y() is also true, composer.e() runs instead of drawing the
        // card.
        if ((dirty and 0x2db) == 146 && composer.y()) {
            composer.e()
        } else {
            // The cast throws if the item at this index is not a TestInfo.
            val item = items[index] as TestInfo
            fragment.TestCard(
                item,
                androidx.compose.foundation.layout.x1_2.f(androidx.compose.ui.f.a_2.a),
                composer,
                568,
                0,
            )
        }
    }
}
