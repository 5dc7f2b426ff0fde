/*
 * Holds the sign-up fields that Gson writes under the annotated keys. Note that emailToken and
 * phoneToken go out as emailVerificationToken and phoneVerificationToken, so the JSON names differ
 * from the Kotlin names.
 */
package account.request

import com.truecaller.android.sdk.TrueProfile
import com.google.gson.annotations.SerializedName

/**
 * Only phone, phoneToken and truecaller are nullable; every other field must be supplied.
 */
data class CreateAccountByEmailRequest(
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("gender")
    val gender: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("dateOfBirth")
    val dateOfBirth: String,
    @SerializedName("emailVerificationToken")
    val emailToken: String,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("phoneVerificationToken")
    val phoneToken: String?,
    @SerializedName("recaptcha")
    val recaptcha: String,
    @SerializedName("truecaller")
    val truecaller: TrueProfile?
)
