/*
 * When invoked as a lambda, passes b the negated result of isShown.a().
 */
package com.tellefen.android.pastyearquestion.ui.components

import androidx.compose.animation.core.n0_2

class ToggleShownAction(private val isShown: n0_2<Boolean>): () -> Unit {
    override fun invoke() {
        isShown.b(!isShown.a())
    }
}
