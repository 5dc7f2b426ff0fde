package account.request

import ke.b_2

/**
 * Only phone is required. The email, emailToken and googleToken fields may all be null.
 */
data class RequestMobileVerificationRequest(
    @b_2("phone")
    val phone: String,
    @b_2("email")
    val email: String?,
    @b_2("emailToken")
    val emailToken: String?,
    @b_2("googleToken")
    val googleToken: String?
)
