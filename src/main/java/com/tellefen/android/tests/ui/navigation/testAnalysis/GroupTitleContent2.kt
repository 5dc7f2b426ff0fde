package com.tellefen.android.tests.ui.navigation.testAnalysis

import androidx.compose.material.b9_2
import androidx.compose.runtime.Composer

/**
 * Draws one group's title as tab content; only group.title is read.
 */
class GroupTitleContent2(
    private val group: TestAnalysisGroupFragment.GroupsState.Group
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // The mask keeps bits 0, 1 and 3 of changed: for example, 6 gives 2 and the title is not
        // drawn, while 7 gives 3 and it is.
        if ((changed and 0xb) == 2 && composer.y()) {
            composer.e()
        } else {
            b9_2.b(
                group.title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070
            )
        }
    }
}
