package com.tellefen.android.auth.impl

import account.request.CreateAccountByEmailRequest
import account.request.CreateAccountByEmailValidateRequest
import account.request.Device
import app.core.AppConfig
import com.tellefen.android.auth.EGAuth

/**
 * Creating an account with email: the details are checked first, then the account is created once
 * the email and phone are verified, and the new user is signed in.
 */
class SignupProviderImpl private constructor() {

    suspend fun withEmailValidate(request: CreateAccountByEmailValidateRequest) {
        EGAuth.call { EGAuth.api.validateNewEmail(request) }
    }

    suspend fun withEmail(request: CreateAccountByEmailRequest) =
        EGAuth.call { EGAuth.api.createEmailAccount(request, AppConfig.gson.toJson(Device())) }.data().also {
            EGAuth.onLoginSuccess()
        }

    companion object {
        val instance = SignupProviderImpl()
    }
}
