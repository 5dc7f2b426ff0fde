package account.request

import ke.b_2

/**
 * All four fields are required, and none of them may be null.
 */
data class ChangePasswordRequest(
    @b_2("token")
    val token: String,
    @b_2("email")
    val email: String,
    @b_2("otp")
    val otp: String,
    @b_2("password")
    val password: String
)
