package account.request

import com.truecaller.android.sdk.TrueProfile
import ke.b_2

/**
 * Only phone, phoneToken and truecaller may be null. The property emailToken carries the
 * annotation "emailVerificationToken", not its own name.
 */
data class CreateAccountByEmailRequest(
    @b_2("firstName")
    val firstName: String,
    @b_2("lastName")
    val lastName: String,
    @b_2("gender")
    val gender: String,
    @b_2("email")
    val email: String,
    @b_2("password")
    val password: String,
    @b_2("dateOfBirth")
    val dateOfBirth: String,
    @b_2("emailVerificationToken")
    val emailToken: String,
    @b_2("phone")
    val phone: String?,
    @b_2("phoneVerificationToken")
    val phoneToken: String?,
    @b_2("recaptcha")
    val recaptcha: String,
    @b_2("truecaller")
    val truecaller: TrueProfile?
)
