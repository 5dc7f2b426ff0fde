package model

/**
 * The subscription service's answer about a gift card: the product it holds and a message.
 */
data class GiftCardVerification(
    val giftCard: GiftCardDetails? = null,
    val message: String? = null
)
