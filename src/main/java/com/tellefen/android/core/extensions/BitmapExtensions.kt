package com.tellefen.android.core.extensions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.core.AppConfig
import okhttp3.Request

/**
 * Downloads the image at this URL with the app's HTTP client; null when it can't be loaded.
 */
fun String.loadBitmapFromUrl(): Bitmap? = runCatching {
    AppConfig.getHttpClient().newCall(Request.Builder().url(this).build()).execute().use { response ->
        response.body?.byteStream()?.use { BitmapFactory.decodeStream(it) }
    }
}.getOrNull()
