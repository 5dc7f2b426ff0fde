// The host's part for Google sign-in (not app code): what Play services' account picker on a device
// hands back to the app when the user picks a Google account.
package host

import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import java.util.Base64

/**
 * The sign-in intent's result when the user picks the Google account [email]: the account, with an
 * ID token for it (a JWT whose payload names the email and the names), and a success status, in the
 * extras that GoogleSignIn.getSignedInAccountFromIntent reads.
 */
fun googleAccountPicked(email: String, givenName: String, familyName: String): Intent {
    val base64 = Base64.getUrlEncoder().withoutPadding()
    fun part(json: String) = base64.encodeToString(json.toByteArray())
    val idToken = part("""{"alg":"RS256","typ":"JWT"}""") + "." +
        part("""{"iss":"https://accounts.google.com","sub":"${email.hashCode()}","email":"$email","email_verified":true,"given_name":"$givenName","family_name":"$familyName"}""") +
        "." + part("signature")
    val account = GoogleSignInAccount.zaa(
        email.hashCode().toString(), idToken, email, "$givenName $familyName", givenName, familyName,
        null, System.currentTimeMillis() / 1000 + 3600, email.hashCode().toString(), emptySet<com.google.android.gms.common.api.Scope>()
    )
    return Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
}
