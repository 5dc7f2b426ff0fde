package com.tellefen.android.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow

import account.request.ChangePasswordRequest
import account.request.PhoneCountry
import account.request.RequestMobileVerificationRequest
import account.request.VerifyEmailRequest
import account.request.VerifyPhoneRequest

import app.core.AppConfig
import com.tellefen.android.core.auth.CurrentUserHolder
import com.tellefen.android.core.auth.User
import com.tellefen.android.core.auth.UserAdapter
import com.tellefen.android.auth.impl.MeCoroutine
import com.tellefen.android.auth.impl.SignupProviderImpl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import okhttp3.Interceptor
import okhttp3.Response

import network.ApiResponse
import network.ApiService
import storage.sharedPreferences

/**
 * The signed-in user of this app: held in memory by CurrentUserHolder and stored as JSON under
 * "user.data" in the "core.auth" preferences.
 */
object EGAuth : ApiService<AuthApi>(AuthApi::class.java, "https://auth.api.example/v1/") {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * The current user, or null when signed out; loaded from storage on first use.
     */
    val userLiveData: MutableLiveData<User?> by lazy {
        MutableLiveData<User?>().also { live -> scope.launch { CurrentUserLoadCoroutine(live) } }
    }

    fun getUserLiveData(): LiveData<User?> = userLiveData

    /**
     * The held user, else the stored one.
     */
    fun getStoredUser(): User? {
        if (CurrentUserHolder.currentUser == null) {
            val data = sharedPreferences("core.auth").getString("user.data", null)
            CurrentUserHolder.currentUser = data?.let { AppConfig.gson.fromJson<User>(it, UserAdapter().type) }
        }
        return CurrentUserHolder.currentUser
    }

    fun hasStoredUser() = getStoredUser() != null

    fun isLoggedIn() = hasStoredUser()

    val currentUser: User? get() = getStoredUser()

    fun userFlow() = userLiveData.asFlow()

    fun getAuthApi() = api

    fun authApi() = api

    val signup get() = SignupProviderImpl.instance

    /**
     * Loads the signed-in user's profile from the server and stores it.
     */
    suspend fun fetchUser() = MeCoroutine()()

    suspend fun fetchCurrentUser() = fetchUser()

    /**
     * A login was accepted: the user's profile is loaded, then the subscription is checked again.
     */
    suspend fun onLoginSuccess() {
        fetchUser()
        SubscriptionSyncCoroutine()
    }

    /**
     * Asks for a password reset code by mail; the answer is the token that goes with the code.
     */
    suspend fun requestResetPassword(email: String, recaptchaToken: String) =
        call { api.requestPasswordReset(email, recaptchaToken) }.data()!!

    suspend fun resendEmailVerification(email: String, recaptcha: String) =
        call { api.requestEmailVerification(email, recaptcha) }.data()!!

    suspend fun verifyEmail(email: String, otp: String, token: String) {
        call { api.verifyEmail(VerifyEmailRequest(token, email, otp)) }
    }

    suspend fun changePassword(email: String, otp: String, token: String, password: String) {
        call { api.resetPassword(ChangePasswordRequest(token, email, otp, password)) }
    }

    /**
     * Asks for a code by SMS; the answer is the session id that the code is checked against.
     */
    suspend fun requestPhoneVerification(phone: String, email: String?, emailToken: String?, googleToken: String?) =
        call { api.requestPhoneVerification(RequestMobileVerificationRequest(phone, email, emailToken, googleToken)) }.data()!!

    suspend fun verifyPhone(phone: String, otp: String, sessionId: String) {
        call { api.verifyPhone(VerifyPhoneRequest(sessionId, phone, otp)) }
    }

    object Phone {
        suspend fun getDefaultPhone(): PhoneCountry = call { api.getDefaultPhone() }.data()

        suspend fun getSupportedPhones(): List<PhoneCountry> = call { api.checkPhoneSupport() }.data()
    }

    /**
     * Whether a user signed in to this app's own account service.
     */
    fun isTellefenUser() = hasStoredUser()

    /**
     * An answer of 401 means the session is gone: the user is signed out locally.
     */
    object Authenticator : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val response = chain.proceed(chain.request())
            if (response.code == 401 && hasStoredUser()) {
                runBlocking { AuthenticatorInterceptCoroutine() }
            }
            return response
        }
    }
}

/**
 * Signs the user out; with remote, the server's session is ended first.
 */
suspend fun signOutCoroutine(remote: Boolean) = SignOutCoroutine(remote)()

/**
 * The sign-out as a block to run in another coroutine context.
 */
class SignOutBlock(private val remote: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = signOutCoroutine(remote)
}
