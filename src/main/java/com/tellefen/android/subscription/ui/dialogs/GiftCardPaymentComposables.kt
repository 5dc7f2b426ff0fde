/*
 * Defines the fixed composable pieces of the gift card payment screen: a header that stacks a
 * brand name over a payments title, a chip-style top bar title, and two button labels. The header
 * wraps the title in a medium content alpha. The title reads that alpha back when it computes its
 * text color, so it only looks dimmed when composed inside that provider.
 */
package com.tellefen.android.subscription.ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.neetcare.neetquestion.R

/**
 * Green in dark theme. The chosen color's own alpha is replaced by the ambient content alpha, so
 * outside brandHeader the title takes whatever alpha its caller provides.
 */
@JvmField
val paymentsTitle: @Composable () -> Unit = {
    Text(
        text = "Payments",
        color = (if (isSystemInDarkTheme()) colorResource(R.color.md_green_500) else Color.h)
            .copy(alpha = LocalContentAlpha.current),
        style = MaterialTheme.typography.j
    )
}

@JvmField
val brandHeader: @Composable () -> Unit = {
    val viewStart = Arrangement.spacedBy(4.dp)
    Column(
        horizontalAlignment = Alignment.l,
        verticalArrangement = viewStart
    ) {
        Text(
            text = "StudyPeak",
            style = MaterialTheme.typography.f.copy(fontWeight = FontWeight.L)
        )

        // Scopes the medium alpha to the title only, leaving the brand name above it at the
        // surrounding alpha.
        CompositionLocalProvider(
            LocalContentAlpha provides ContentAlpha.medium
        ) {
            paymentsTitle()
        }
    }
}

/**
 * Green text on the same green at 12 percent opacity gives a tinted pill. The background comes
 * before padding in the chain, so it also covers the padded area.
 */
@JvmField
val paymentMethodTopBarTitle: @Composable RowScope.() -> Unit = {
    // Used both as the corner radius and the horizontal padding of the chip
    val inset = 8f

    Text(
        text = stringResource(R.string.subscription_ui_payment_method),
        color = colorResource(R.color.md_green_500),
        style = MaterialTheme.typography.i,
        fontWeight = FontWeight.L,
        modifier = Modifier
            .background(
                colorResource(R.color.md_green_500).copy(alpha = 0.12f),
                RoundedCornerShape(inset.dp)
            )
            .padding(horizontal = inset.dp, vertical = 4.dp)
    )
}

@JvmField
val proceedToPayButton: @Composable RowScope.() -> Unit = {
    Text(
        text = "Proceed to pay"
    )
}

@JvmField
val sharePaymentLinkButton: @Composable RowScope.() -> Unit = {
    Text(
        text = "Share Payment Link"
    )
}
