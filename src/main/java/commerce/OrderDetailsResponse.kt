package commerce

/**
 * An order read as a payment link: its id and the link's address.
 */
data class OrderDetailsResponse(
    val orderId: String = "",
    val url: String = ""
)
