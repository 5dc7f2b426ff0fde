/*
 * Renders the menu's trailing content from the shared expanded state by passing
 * ExpandedState.isExpanded(expanded) to n2_2.a_5.a, unless the composer.e() branch is taken.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.material.n2_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class DropdownMenuContent(private val expanded: MutableState<Boolean>) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.y()) {
            composer.e()
        } else {
            n2_2.a_5.a(ExpandedState.isExpanded(expanded), null, composer, 0, 2)
        }
    }
}
