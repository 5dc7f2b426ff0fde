/*
 * Re-exports ViewChaptersButtonContent from an object.
 */
package com.tellefen.android.theory.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ViewChaptersButtonLambdas {
    /**
     * Java sees a static field, no getter.
     */
    @JvmField
    val viewChaptersButton: @Composable RowScope.() -> Unit = ViewChaptersButtonContent
}
