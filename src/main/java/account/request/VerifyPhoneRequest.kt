/*
 * Sends a token, a phone number and an otp value together; all three are required non-null
 * strings.
 */
package account.request

import com.google.gson.annotations.SerializedName

data class VerifyPhoneRequest(
    @SerializedName("token")
    private val token: String,

    @SerializedName("phone")
    private val phone: String,

    @SerializedName("otp")
    private val otp: String
)
