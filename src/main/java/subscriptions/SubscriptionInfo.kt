package subscriptions

/**
 * The user's pass as the subscription service answers it.
 */
data class SubscriptionInfo(
    val productId: String? = null,
    val subscriptionType: String? = null,
    val expiresAt: Long? = null
)
