/*
 * Draws content only while readyToDraw holds true; otherwise the draw pass emits nothing and the
 * content stays hidden.
 */
package com.tellefen.android.tests.ui.navigation.test

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

class DrawWhenReady(
    private val readyToDraw: MutableState<Boolean>
) : (ContentDrawScope) -> Unit {
    override fun invoke(drawScope: ContentDrawScope) {
        if (readyToDraw.value) {
            drawScope.drawContent()
        }
    }

}
