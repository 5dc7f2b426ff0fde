package commerce

/**
 * The body of `POST orders` and `POST orders/gift-card`: the product, the currency, how many and
 * the payment gateway.
 */
data class OrderRequest(
    val productId: String,
    val currency: String,
    val multiply: Int,
    val gateway: String
)
