/*
 * Requires phone, while email, emailToken and googleToken may each be null in the request.
 */
package account.request

import com.google.gson.annotations.SerializedName

data class RequestMobileVerificationRequest(
    @SerializedName("phone")
    val phone: String,
    @SerializedName("email")
    val email: String?,
    @SerializedName("emailToken")
    val emailToken: String?,
    @SerializedName("googleToken")
    val googleToken: String?
)
