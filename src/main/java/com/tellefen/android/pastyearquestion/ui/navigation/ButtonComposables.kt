/*
 * Exposes the package's take-test and practice row-content lambdas as static JVM fields, each
 * field forwarding to the top-level value of the same name.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ButtonComposables {
    @JvmField
    val takeTestButtonLambda: @Composable RowScope.() -> Unit = com.tellefen.android.pastyearquestion.ui.navigation.takeTestButtonLambda
    @JvmField
    val practiceButtonLambda: @Composable RowScope.() -> Unit = com.tellefen.android.pastyearquestion.ui.navigation.practiceButtonLambda
}
