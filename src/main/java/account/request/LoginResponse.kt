package account.request

import ke.b_2

/**
 * The isFirstLogin flag defaults to false when no value is supplied.
 */
data class LoginResponse(
    @b_2("isFirstLogin")
    val isFirstLogin: Boolean = false
)
