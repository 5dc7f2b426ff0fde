package giftcard

import model.GiftCardDetails

/**
 * A gift card the account bought, as `GET gift-cards` lists it: its code and PIN, the product it
 * holds, when it expires and, once redeemed, when it was consumed (0 when not); its status
 * ("created" until it is used).
 */
data class GiftCardItem(
    val id: String = "",
    val code: String = "",
    val pin: String = "",
    val details: GiftCardDetails? = null,
    val expiresAt: Long = 0L,
    val consumedAt: Long = 0L,
    val status: String = ""
)
