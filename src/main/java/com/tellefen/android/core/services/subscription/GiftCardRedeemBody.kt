package com.tellefen.android.core.services.subscription

/**
 * The body of `POST gift-cards/redeem`: the card's code and PIN; apply false only verifies the
 * card, true redeems it on the account.
 */
data class GiftCardRedeemBody(
    val code: String,
    val pin: String,
    val apply: Boolean
)
