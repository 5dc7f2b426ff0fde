/*
 * Carries the token, email, otp and new password that Gson writes under the annotated JSON keys.
 */
package account.request

import com.google.gson.annotations.SerializedName

data class ChangePasswordRequest(
    @SerializedName("token")
    val token: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("otp")
    val otp: String,
    @SerializedName("password")
    val password: String
)
