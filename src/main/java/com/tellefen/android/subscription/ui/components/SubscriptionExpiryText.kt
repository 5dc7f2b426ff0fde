package com.tellefen.android.subscription.ui.components

import androidx.compose.material.b9_2
import androidx.compose.material.d9_2
import androidx.compose.material.e9_2
import androidx.compose.material.k0_2
import androidx.compose.material.l0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.z_2

import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.neetcare.neetquestion.R
import composeutil.ComposeUtils
import model.SubscriptionInfo
import statusutil.StatusChecks

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Shows the TelleFen pass description, or the date on which the subscription expires.
 */
class SubscriptionExpiryText(
    private val details: UiState<SubscriptionInfo, out ServiceException>,
    private val font: FontFamily

) : (Composer, Int) -> Unit {
    @OptIn(InternalComposeApi::class)
    override operator fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Skips recomposition when the inputs are known unchanged and the composer allows
        // skipping.
        if ((changed and 0x0b) == 0x02 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Each branch opens its own group with a distinct key, so switching between pass and
            // expiry text keeps their slots apart.
            if (StatusChecks.isTelleFenPass(details.state)) {
                composer.startReplaceableGroup(-394738903)
                val description = ComposeUtils.stringResource(R.string.subscription_ui_tellefen_pass_description, composer)
                // 22 in sp units
                val lineHeight = ComposeUtils.textUnit(22.0f, 4294967296L)
                val style = (composer.consume(e9_2.a_5) as d9_2).l
                b9_2.b(
                    description,
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    font,
                    0L,
                    null,
                    null,
                    lineHeight,
                    0,
                    false,
                    0,
                    0,
                    null,
                    style,
                    composer,
                    0,
                    0,
                    64446
                )
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-394738409)
                val expiresOn = ComposeUtils.stringResource(R.string.subscription_ui_expires_on, composer)
                val data = details.data
                val expiryDate = if (data != null) {
                    // The pattern gives the day, the full month name, the year and a 12-hour time
                    // with AM/PM. Locale.US keeps the month and AM/PM in English on any device,
                    // while the time zone is still the device default. Date expects epoch
                    // milliseconds, so expiresAt is read that way.
                    SimpleDateFormat("dd MMMM yyyy 'at' hh:mm a", Locale.US).format(Date(data.expiresAt))
                } else {
                    null
                }
                // Without data, an empty string fills the placeholder, so the text shows with no
                // date rather than the word "null".
                val format = String.format(expiresOn, expiryDate ?: "")
                val style = z_2.a((composer.consume(e9_2.a_5) as d9_2).l, 0L, 0L, null, font, null, 0L, 4194271)
                val color = (composer.consume(l0_2.a_5) as k0_2).j()
                b9_2.b(
                    format,
                    null,
                    color,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    style,
                    composer,
                    0,
                    0,
                    65530
                )
                composer.endReplaceableGroup()
            }
        }
    }
}
