package subscriptions

/**
 * The user's pass as the subscription service answers it.
 */
data class SubscriptionInfo(
    val productId: String? = null,
    val subscriptionType: String? = null,
    val expiresAt: Long? = null,
    val items: List<Item>? = null,
    val isFromGooglePlay: Boolean? = null
) {
    /** An extra held with the pass. */
    data class Item(val productId: String? = null, val expiresAt: Long? = null)

    fun isActive() = (expiresAt ?: 0L) > System.currentTimeMillis()
}
