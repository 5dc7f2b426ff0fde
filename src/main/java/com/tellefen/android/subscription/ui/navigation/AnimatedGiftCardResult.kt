/*
 * Renders the result of a gift card verification that is held in a shared MutableState. It shows
 * an optional details block for the card, followed by one status banner. Both parts read the
 * state's value during composition, so any change to the state recomposes them together. The
 * details depend only on whether data carries a gift card, while the banner's colour and text
 * follow isSuccess().
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.neetcare.neetquestion.R
import common.isSuccess
import model.GiftCardDetails
import model.GiftCardVerification

/**
 * The caller owns the state; this class only reads it and never writes to it.
 */
class AnimatedGiftCardResult(
    private val verifyGiftCard: MutableState<UiState<GiftCardVerification, ServiceException>>
) {
    @Composable
    operator fun invoke(visibilityScope: AnimatedVisibilityScope) {
        Surface(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.fillMaxWidth()) {
                val verification: GiftCardVerification? = verifyGiftCard.value.data
                val giftcard: GiftCardDetails? = verification?.giftCard
                // Details appear whenever data holds a gift card, even when the state is not a
                // success, so a non-success result that still carries data shows both the card and
                // the red banner.
                if (giftcard != null) {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // A null title still renders, as an empty Text, so this column always has
                        // two rows.
                        Text(text = giftcard.title ?: "")
                        // Plan badge: tinted rounded background behind the label
                        Text(
                            text = if (giftcard.isPass) "TelleFen Pass" else "Extra Plan",
                            modifier = Modifier
                                .background(
                                    color = colorResource(R.color.md_blue_500).copy(alpha = 0.12f),
                                    shape = RoundedCornerShape(2.dp)
                                )
                                .padding(horizontal = 4.dp, vertical = 0.5.dp),
                            color = colorResource(R.color.md_blue_500),
                            style = MaterialTheme.typography.caption
                        )
                    }
                }

                // On success the verification message shows in green; if the message is missing,
                // the result is an empty green strip rather than the fallback text.
                if (verifyGiftCard.value.isSuccess()) {
                    val color = colorResource(R.color.md_green_500)
                    Text(
                        text = verification?.message ?: "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(color.copy(alpha = 0.12f))
                            .padding(8.dp),
                        color = color,
                        style = MaterialTheme.typography.caption
                    )
                } else {
                    // Any state for which isSuccess() is false lands here. It shows the error's
                    // message, or the generic unknown-error string when there is no error or the
                    // error has no message.
                    val color = colorResource(R.color.md_red_500)
                    Text(
                        text = verifyGiftCard.value.error?.message
                            ?: stringResource(R.string.http_unknown_error_description),
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(color.copy(alpha = 0.12f))
                            .padding(8.dp),
                        color = color,
                        style = MaterialTheme.typography.caption
                    )
                }
            }
        }
    }
}
