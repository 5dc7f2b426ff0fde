package com.tellefen.android.core.extensions

import com.google.gson.reflect.TypeToken
import network.ApiResponse

/**
 * The type of an error body: the service's envelope with data not read.
 */
class ItemHolder : TypeToken<ApiResponse<Any>>()
