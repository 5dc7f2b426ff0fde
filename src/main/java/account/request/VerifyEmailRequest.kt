/*
 * Sends a token, an email address and an otp value together; all three are required non-null
 * strings.
 */
package account.request

import com.google.gson.annotations.SerializedName

data class VerifyEmailRequest(
    @SerializedName("token")
    private val token: String,

    @SerializedName("email")
    private val email: String,

    @SerializedName("otp")
    private val otp: String
)
