/*
 * Emits the why-charge explanation as loose children with no layout of its own, so the caller's
 * layout arranges them. WhyChargeContent places it in a spaced column. A body2 intro line comes
 * first, then five message blocks in fixed order.
 */
package com.tellefen.app.common.dialogs

import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun Content() {
    // This intro sits outside any provider, so it keeps whatever content alpha the caller
    // supplies.
    Text(
        text = "Please try to understand our message",
        modifier = Modifier.padding(horizontal = 16.dp),
        style = MaterialTheme.typography.body2
    )
    // Each block gets its own high-alpha provider, so it shows at full emphasis whatever alpha is
    // set around Content.
    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
        adRemovalNoticeLambda()
    }

    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
        telleFenPassLambda()
    }

    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
        frustratedUsersLambda()
    }

    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
        loginMandatoryLambda()
    }

    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
        freeTrialLambda()
    }
}
