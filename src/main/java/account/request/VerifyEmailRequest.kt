package account.request

import ke.b_2

/**
 * All three fields are required; none can be null or left out.
 */
internal data class VerifyEmailRequest(
    @b_2("token")
    private val token: String,

    @b_2("email")
    private val email: String,

    @b_2("otp")
    private val otp: String
)
