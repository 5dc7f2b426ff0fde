/*
 * When invoked as a lambda, passes b the negation of isShown.a(), then sets group.isExpanded to
 * the negation of a read after that call.
 */
package com.tellefen.android.pastyearquestion.ui.components

import androidx.compose.animation.core.n0_2

class ToggleGroupVisibilityAction(
    private val isShown: n0_2<Boolean>,
    private val group: NavigationGroup
): () -> Unit {
    override fun invoke() {
        isShown.b(!isShown.a())
        group.isExpanded.value = !isShown.a()
    }
}
