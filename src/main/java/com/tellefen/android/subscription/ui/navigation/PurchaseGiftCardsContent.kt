/*
 * Shows one purchased gift card: its title and kind, a status badge, the expiry date, a copyable
 * code and the pin, plus Redeem and Share actions while the card is unused. Callers build the
 * class with the card, a NavController and the owning fragment, then call it like a composable
 * through invoke. The badge's text and colour both come from item.status and item.expiresAt.
 * Redeem navigates to the route subscription-gift-cards-redeem, and Share passes the item and
 * fragment on to ShareGiftCardAction.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.tellefen.android.design.compose.ContentWithMediumAlpha
import com.neetcare.neetquestion.R
import giftcard.GiftCardItem
import java.text.DateFormat
import java.util.Date

/**
 * Holds no Compose state of its own, so every recomposition reads the current values of item.
 */
internal class PurchaseGiftCardsContent(
        private val item: GiftCardItem,
        private val navController: NavController,
        private val fragment: PurchaseGiftCardsFragment
) {

    @Composable
    operator fun invoke() {
        // details may be null. The title then falls back to "Gift Card", and the kind label shows
        // "Extra" because isPass is not true.
        val info = item.details

        // Reused for the outer column, the code box and the pin row so that they all span the full
        // width.
        val modifier = Modifier.fillMaxWidth()
        Column(
                modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the title column all the width the badge does not need, which
                // pushes the badge to the row's right end.
                Column(
                        Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Text(info?.title ?: "Gift Card")

                    Text(
                            if (info?.isPass == true) "StudyPro Pass" else "Extra",
                            color = colorResource(R.color.md_blue_500),
                            style = MaterialTheme.typography.caption
                    )
                }

                val expiry = item.expiresAt
                // Only status "created" reads Active. Any other status is Expired once expiresAt
                // is at or before the current time, and Consumed otherwise. For example, status
                // "used" with an expiry still in the future shows Consumed.
                Text(
                        when (item.status) {
                            "created" -> "Active"
                            else ->
                                    if (expiry <= System.currentTimeMillis()) "Expired"
                                    else "Consumed"
                        },
                        Modifier
                                .background(
                                        colorResource(
                                                if (item.status == "created") R.color.md_green_500
                                                else R.color.md_red_500
                                        ).copy(alpha = 0.12f),
                                        RoundedCornerShape(2.dp)
                                )
                                .padding(horizontal = 4.dp, vertical = 0.5.dp),
                        color = colorResource(
                                if (item.status == "created") R.color.md_green_500
                                else R.color.md_red_500
                        ),
                        style = MaterialTheme.typography.caption
                )
            }

            ContentWithMediumAlpha {
                // Uses the default locale's date style, so only the date part of the expiresAt
                // timestamp appears.
                Text("Valid till " + DateFormat.getDateInstance().format(Date(item.expiresAt)))
            }

            // The selection container lets the user long-press the code and copy it.
            SelectionContainer(
                    modifier
                            .background(colorResource(R.color.md_deep_orange_500), RoundedCornerShape(4.dp))
                            .border(2.dp, Color.Black, RoundedCornerShape(4.dp))
                            .padding(16.dp)
            ) {
                Text(item.code, color = Color.White)
            }

            Row(
                    modifier,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text("Pin", Modifier.weight(1f))
                // Pin is plain text with no selection container, unlike the code above.
                Text(text = item.pin, fontWeight = FontWeight.Bold)
            }

            // Redeem and share appear only for a card not yet used.
            if (item.status == "created") {
                Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Button(
                            onClick = { navController.navigate("subscription-gift-cards-redeem") },
                            modifier = Modifier.weight(1f),
                            shape = CircleShape,
                            colors = ButtonDefaults.buttonColors(
                                    backgroundColor = colorResource(R.color.md_green_500),
                                    contentColor = Color.White
                            )
                    ) { Text("Redeem") }

                    // Builds a ShareGiftCardAction from the card and fragment and calls it
                    // straight away on each tap.
                    IconButton(onClick = { ShareGiftCardAction(item, fragment)() }) {
                        Icon(Icons.Default.Share, contentDescription = "Share")
                    }
                }
            }
        }
    }
}
