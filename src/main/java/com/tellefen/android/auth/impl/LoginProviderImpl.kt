/*
 * Logs a user in by email and password with a recaptcha value, by Google token with optional phone
 * data, or by TrueProfile, and sends a JSON-serialized Device with each request. Each method runs
 * its API call on the IO dispatcher. Any thrown error becomes a ServiceException, which is
 * reported outside debuggable builds and then rethrown. A response that does arrive is accepted
 * only if its code is 0 or 1, after which EGAuth.onLoginSuccess runs and the response data is
 * returned.
 */
package com.tellefen.android.auth.impl

import account.request.Device
import account.request.LoginResponse
import account.request.LoginWithGoogleRequest
import analytics.AnalyticsProvider
import androidx.core.os.bundleOf
import network.ApiResponse
import app.core.AppConfig
import com.tellefen.android.auth.EGAuth
import com.tellefen.android.core.ServiceException
import com.google.gson.reflect.TypeToken
import com.truecaller.android.sdk.TrueProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ConnectionCheck
import retrofit2.HttpException

object LoginProviderImpl {

	suspend fun withEmailPassword(email: String, password: String, recaptcha: String): LoginResponse {
		return try {
			withContext(Dispatchers.IO) {
				val api = EGAuth.getAuthApi()
				api.loginWithEmail(email, password, recaptcha, AppConfig.gson.toJson(Device()))
			}
		} catch (e: Throwable) {
			throw when (e) {
				is HttpException -> {
					// Prefer the error sent by the server, fall back to a generic one
					runCatching {
						// The error body is read once through string(). A missing body, a null
						// result from gson or any exception during parsing all lead to
						// unknownError, through the elvis or through getOrElse.
						e.response()?.errorBody()?.string()?.let {
							AppConfig.gson.fromJson<ApiResponse<Any>>(it, EmailLoginResponseType().type)
						}?.toServiceException()
								?: ServiceException.UnknownErrorFactory.unknownError()
					}.getOrElse { ServiceException.UnknownErrorFactory.unknownError() }
				}
				else -> ServiceException.UnknownErrorFactory.unknownError().apply {
					// Any non-HTTP throwable becomes a generic unknown error, marked offline when
					// ConnectionCheck finds no connection, with the original throwable attached as
					// its cause.
					if (!ConnectionCheck.isOnline()) {
						markOffline()
					}
					attachCause(e)
				}
			}.also {
				// Debuggable builds skip both the error report and the http_error event. A null
				// message is sent as an empty string.
				if (!AppConfig.isDebuggable()) {
					AppConfig.ErrorReporter.reportError(it)
					AnalyticsProvider.getAnalytics().logEvent(
							"http_error",
							bundleOf("code" to it.code, "message" to (it.message?: ""))
					)
				}
			}
		}.also {
			// Only status 0 and 1 count as a successful login
			if (it.code() != 0 && it.code() != 1) {
				// This check sits outside the try, so a rejected status such as code 2 throws a
				// ServiceException that is neither reported nor logged to analytics.
				throw it.toServiceException()
			}
			// onLoginSuccess runs before data() is read from the accepted response.
			EGAuth.onLoginSuccess()
		}.data()!!
	}

	/**
	 * The Google token, the optional phone, the verification token and the TrueProfile are packed
	 * into a single LoginWithGoogleRequest body. Errors and status codes are handled as in
	 * withEmailPassword.
	 */
	suspend fun withGoogle(trueProfile: TrueProfile?, token: String, phone: String?,  phoneVerificationToken: String?): LoginResponse {
		return try {
			withContext(Dispatchers.IO) {
				val api = EGAuth.getAuthApi()
				api.loginWithGoogle(
						LoginWithGoogleRequest(token, phone, phoneVerificationToken, trueProfile),
						AppConfig.gson.toJson(Device())
				)
			}
		} catch (e: Throwable) {
			throw when (e) {
				is HttpException -> {
					// Prefer the error sent by the server, fall back to a generic one
					runCatching {
						e.response()?.errorBody()?.string()?.let {
							AppConfig.gson.fromJson<ApiResponse<Any>>(it, GoogleLoginResponseType().type)
						}?.toServiceException()
								?: ServiceException.UnknownErrorFactory.unknownError()
					}.getOrElse { ServiceException.UnknownErrorFactory.unknownError() }
				}
				else -> ServiceException.UnknownErrorFactory.unknownError().apply {
					if (!ConnectionCheck.isOnline()) {
						markOffline()
					}
					attachCause(e)
				}
			}.also {
				if (!AppConfig.isDebuggable()) {
					AppConfig.ErrorReporter.reportError(it)
					AnalyticsProvider.getAnalytics().logEvent(
							"http_error",
							bundleOf("code" to it.code, "message" to (it.message?: ""))
					)
				}
			}
		}.also {
			// Only status 0 and 1 count as a successful login
			if (it.code() != 0 && it.code() != 1) {
				throw it.toServiceException()
			}
			EGAuth.onLoginSuccess()
		}.data()!!
	}

	/**
	 * The TrueProfile is passed to the API as it is, with the same error handling and status-code
	 * check as the other routes.
	 */
	suspend fun withTrueCaller(profile: TrueProfile): LoginResponse {
		return try {
			withContext(Dispatchers.IO) {
				val api = EGAuth.getAuthApi()
				api.loginWithTruecaller(profile, AppConfig.gson.toJson(Device()))
			}
		} catch (e: Throwable) {
			throw when (e) {
				is HttpException -> {
					// Prefer the error sent by the server, fall back to a generic one
					runCatching {
						e.response()?.errorBody()?.string()?.let {
							AppConfig.gson.fromJson<ApiResponse<Any>>(it, TrueCallerResponseType().type)
						}?.toServiceException()
								?: ServiceException.UnknownErrorFactory.unknownError()
					}.getOrElse { ServiceException.UnknownErrorFactory.unknownError() }
				}
				else -> ServiceException.UnknownErrorFactory.unknownError().apply {
					if (!ConnectionCheck.isOnline()) {
						markOffline()
					}
					attachCause(e)
				}
			}.also {
				if (!AppConfig.isDebuggable()) {
					AppConfig.ErrorReporter.reportError(it)
					AnalyticsProvider.getAnalytics().logEvent(
							"http_error",
							bundleOf("code" to it.code, "message" to (it.message?: ""))
					)
				}
			}
		}.also {
			// Only status 0 and 1 count as a successful login
			if (it.code() != 0 && it.code() != 1) {
				throw it.toServiceException()
			}
			EGAuth.onLoginSuccess()
		}.data()!!
	}
				
	/**
	 * These subclasses keep the generic ApiResponse<Any> type for gson at runtime. The three are
	 * identical, one for each login route.
	 */
	class EmailLoginResponseType : TypeToken<ApiResponse<Any>>()
	class GoogleLoginResponseType : TypeToken<ApiResponse<Any>>()
	class TrueCallerResponseType : TypeToken<ApiResponse<Any>>()
}
