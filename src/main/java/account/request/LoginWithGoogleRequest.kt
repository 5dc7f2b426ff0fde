/*
 * Carries the token for login together with an optional phone number, its verification token and a
 * TrueProfile; these last three may each be null.
 */
package account.request

import com.truecaller.android.sdk.TrueProfile
import com.google.gson.annotations.SerializedName

data class LoginWithGoogleRequest(
    @SerializedName("token")
    val token: String,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("phoneVerificationToken")
    val phoneVerificationToken: String?,
    @SerializedName("truecaller")
    val truecaller: TrueProfile?
)
