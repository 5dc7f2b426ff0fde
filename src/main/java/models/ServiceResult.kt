package models

/**
 * The health of a backend: whether it is available and whether the app must restart.
 */
data class ServiceResult(
    val isAvailable: Boolean = true,
    val restartRequired: Boolean = false,
    val details: String? = null
)
