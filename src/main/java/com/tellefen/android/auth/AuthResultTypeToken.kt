package com.tellefen.android.auth

import com.google.gson.reflect.TypeToken
import responses.ApiResponse

// Gson type token for ApiResponse
class AuthResultTypeToken : TypeToken<ApiResponse>()
