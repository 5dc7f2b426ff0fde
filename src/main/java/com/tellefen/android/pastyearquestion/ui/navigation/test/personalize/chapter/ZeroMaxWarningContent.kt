/*
 * Shows a caption warning, in the theme's error color, that a test cannot start with zero max
 * questions. The AnimatedVisibilityScope receiver lets it serve as AnimatedVisibility content, and
 * INSTANCE shares one object.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function3

internal class ZeroMaxWarningContent : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(
        p1: AnimatedVisibilityScope,
        p2: Composer,
        p3: Int,
    ) {
        // The text is emitted on every call, and p3 is not checked.
        Text(
            "You can't start test if max questions for the test is zero",
            color = MaterialTheme.colors.error,
            style = MaterialTheme.typography.caption,
        )
    }

    companion object {
        val INSTANCE = ZeroMaxWarningContent()
    }
}
