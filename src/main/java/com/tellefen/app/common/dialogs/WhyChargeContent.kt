/*
 * Shows the why-charge dialog body: the Content message blocks in a column that scrolls
 * vertically, then a full-width rounded button that closes the dialog.
 */
package com.tellefen.app.common.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun WhyChargeContent(dialog: WhyChargeEveryOne) {

    // verticalScroll comes before padding, so the 16.dp top and bottom space scrolls along with
    // the text.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(
                vertical = 16.dp
            ),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Content emits into this Column directly, so the 8.dp spacing and centring apply to each
        // of its blocks separately.
        Content()
        // remember(dialog) keeps one click lambda across recompositions and builds a new one only
        // when a different dialog is passed in.
        OutlinedButton(
            onClick = remember(dialog) { { dialog.dismissAllowingStateLoss() } },
            modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
            shape = CircleShape,
            content = outlinedButtonLambda
        )
    }
}
