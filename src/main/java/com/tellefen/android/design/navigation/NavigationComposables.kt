/*
 * Holds the two update prompt button labels as composable RowScope lambdas that can be passed as
 * button content.
 */
package com.tellefen.android.design.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

val updateButtonContent: @Composable RowScope.() -> Unit = {
    Text("Update Now")
}

val laterButtonContent: @Composable RowScope.() -> Unit = {
    Text("Later")
}
