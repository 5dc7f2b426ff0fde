/*
 * Provides two composable lambdas: a support message in caption style, padded 16 dp horizontally,
 * and a Renew label. The label is typed as a RowScope extension so it fits a Material button's
 * content slot.
 */
package com.tellefen.app.common.dialogs

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val supportText = @Composable {
    Text(text = "If you need any help please contact our support center at support@company.example",
        modifier = Modifier.padding(horizontal = 16.dp),
        style = MaterialTheme.typography.caption
    )
}
internal val renewButton : @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
    Text(text = "Renew")
}
