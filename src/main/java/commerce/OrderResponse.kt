package commerce

/**
 * An order the subscription service created for the gateway: its id, the amount to pay (in
 * hundredths of the currency) and, for Cashfree, the payment session.
 */
data class OrderResponse(
    val orderId: String = "",
    val currency: String = "",
    val amount: Long = 0L,
    val paymentSessionId: String? = null
)
