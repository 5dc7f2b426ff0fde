/*
 * Declares the auth endpoints that Retrofit turns into HTTP calls, with each annotation value used
 * as a path relative to the client's base URL. Every method suspends, so it must be called from a
 * coroutine. The calls that return LoginResponse also send a device-info header. Email login and
 * the two email requests send form fields, while the profile picture goes as a multipart part.
 */
package com.tellefen.android.auth

import com.tellefen.android.core.auth.User
import com.truecaller.android.sdk.TrueProfile
import account.request.ChangePasswordRequest
import account.request.CreateAccountByEmailRequest
import account.request.CreateAccountByEmailValidateRequest
import account.request.LoginResponse
import account.request.LoginWithGoogleRequest
import account.request.PhoneCountry
import account.request.RequestMobileVerificationRequest
import account.request.UpdateProfileRequest
import account.request.VerifyEmailRequest
import account.request.VerifyPhoneRequest
import okhttp3.MultipartBody
import network.ApiListResult
import network.ApiResponse as ApiResponse2
import network.ApiResultResponse
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface AuthApi {

    @GET("phone/default")
    suspend fun getDefaultPhone(): ApiResponse2<PhoneCountry>

    @GET("phone/supports")
    suspend fun checkPhoneSupport(): ApiListResult<PhoneCountry>

    @POST("provider/truecaller")
    suspend fun loginWithTruecaller(
        @Body profile: TrueProfile?,
        @Header("device-info") deviceInfo: String
    ): ApiResponse2<LoginResponse?>

    @POST("provider/google")
    suspend fun loginWithGoogle(
        @Body data: LoginWithGoogleRequest?,
        @Header("device-info") deviceInfo: String
    ): ApiResponse2<LoginResponse?>

    @GET("session/logout")
    suspend fun logout(): ApiResultResponse

    @GET("session/ping")
    suspend fun pingSession(): ApiResultResponse

    @GET("profile/me")
    suspend fun getProfile(): ApiResponse2<User>

    @FormUrlEncoded
    @POST("login/email")
    suspend fun loginWithEmail(
        @Field("email") email: String?,
        @Field("password") password: String?,
        @Field("recaptcha") recaptcha: String?,
        @Header("device-info") deviceInfo: String
    ): ApiResponse2<LoginResponse?>

    @FormUrlEncoded
    @POST("action/request-email-verification")
    suspend fun requestEmailVerification(
        @Field("email") email: String?,
        @Field("recaptcha") recaptcha: String?
    ): ApiResponse2<String?>

    @FormUrlEncoded
    @POST("action/request-reset-password")
    suspend fun requestPasswordReset(
        @Field("email") email: String?,
        @Field("recaptcha") recaptcha: String?
    ): ApiResponse2<String?>

    @POST("action/request-phone-verification")
    suspend fun requestPhoneVerification(@Body data: RequestMobileVerificationRequest?): ApiResponse2<String?>

    @POST("action/reset-password")
    suspend fun resetPassword(@Body data: ChangePasswordRequest?): ApiResultResponse

    @POST("action/verify-phone")
    suspend fun verifyPhone(@Body data: VerifyPhoneRequest?): ApiResultResponse

    @POST("action/verify-email")
    suspend fun verifyEmail(@Body data: VerifyEmailRequest?): ApiResultResponse

    @POST("create/email")
    suspend fun createEmailAccount(
        @Body data: CreateAccountByEmailRequest?,
        @Header("device-info") deviceInfo: String
    ): ApiResponse2<LoginResponse?>

    @POST("create/email-validate")
    suspend fun validateNewEmail(@Body request: CreateAccountByEmailValidateRequest): ApiResultResponse

    @POST("profile/update/info")
    suspend fun updateProfileInfo(@Body data: UpdateProfileRequest?): ApiResultResponse

    /**
     * The picture is sent as one part of a multipart request that the caller builds.
     */
    @Multipart
    @POST("profile/update/picture")
    suspend fun updateProfilePicture(@Part picture: MultipartBody.Part?): ApiResultResponse
}
