/*
 * Renders a subscription caption: the pass description when the UI state is an error, otherwise
 * the expires-on text filled with a formatted expiry date.
 */
package com.tellefen.android.subscription.ui.components

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.core.ui.isError
import com.neetcare.neetquestion.R
import subscriptions.SubscriptionInfo

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Shows the TelleFen pass description, or the date on which the subscription expires.
 */
class SubscriptionExpiryText(
    private val details: UiState<SubscriptionInfo, out ServiceException>,
    private val font: FontFamily

) {
    @Composable
    operator fun invoke() {
        if (isError(details.state)) {
            Text(
                text = stringResource(R.string.subscription_ui_tellefen_pass_description),
                fontFamily = font,
                lineHeight = 22.sp,
                style = MaterialTheme.typography.caption
            )
        } else {
            val expiresOn = stringResource(R.string.subscription_ui_expires_on)
            val data = details.data?.expiresAt
            // Date takes a Long, so expiresAt is read as epoch milliseconds; missing data leaves
            // the date null.
            val expiryDate = if (data != null) {
                // Day, full month name, year and 12-hour time with AM/PM; Locale.US keeps names
                // English, time zone is the device default.
                SimpleDateFormat("dd MMMM yyyy 'at' hh:mm a", Locale.US).format(Date(data))
            } else {
                null
            }
            // The expires-on string is a format pattern; a null date becomes an empty string, so
            // the text still renders.
            Text(
                text = String.format(expiresOn, expiryDate ?: ""),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.caption.copy(fontFamily = font)
            )
        }
    }
}
