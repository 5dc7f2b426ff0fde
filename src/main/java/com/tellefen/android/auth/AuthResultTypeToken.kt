package com.tellefen.android.auth

import com.google.gson.reflect.TypeToken
import network.ApiResponse

// Gson type token for ApiResponse
class AuthResultTypeToken : TypeToken<ApiResponse<Any>>()
