package host

import com.tellefen.android.auth.impl.LoginProviderImpl
import kotlinx.coroutines.runBlocking

/**
 * Signs in with the app's own sign-in call (email and password, as the login screen sends them),
 * against an account of the local server's data set.
 */
fun signIn(email: String = "asha@example.com", password: String = "neet-2027") {
    runBlocking { LoginProviderImpl.withEmailPassword(email, password, "recaptcha:test") }
}
