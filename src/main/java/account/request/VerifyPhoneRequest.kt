package account.request

import ke.b_2

/**
 * Same shape as VerifyEmailRequest, with phone in place of email.
 */
internal data class VerifyPhoneRequest(
    @b_2("token")
    private val token: String,

    @b_2("phone")
    private val phone: String,

    @b_2("otp")
    private val otp: String
)
