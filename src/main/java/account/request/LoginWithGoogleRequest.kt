package account.request

import com.truecaller.android.sdk.TrueProfile
import ke.b_2

/**
 * Only token is required. Both phone fields and the truecaller profile may be null.
 */
data class LoginWithGoogleRequest(
    @b_2("token")
    val token: String,
    @b_2("phone")
    val phone: String?,
    @b_2("phoneVerificationToken")
    val phoneVerificationToken: String?,
    @b_2("truecaller")
    val truecaller: TrueProfile?
)
