/*
 * Re-exports ViewTheoryButtonContent from an object.
 */
package com.tellefen.android.theory.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ViewTheoryButtonLambdas {
    /**
     * Static field for Java callers, no getter.
     */
    @JvmField
    val viewTheoryButton: @Composable RowScope.() -> Unit = ViewTheoryButtonContent
}
