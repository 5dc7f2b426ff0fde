package models

/**
 * The app-update answer for this app's id and version code.
 */
data class SubscriptionStatus(
    val updateRequired: Boolean = false,
    val newerVersion: String? = null,
    val details: String? = null
)
