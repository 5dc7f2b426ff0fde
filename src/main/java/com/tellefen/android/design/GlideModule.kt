/*
 * Gives Glide an OkHttp client for loading images by URL, with a 15-second connect timeout and a
 * 30-second read timeout.
 */
package com.tellefen.android.design

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val builder = OkHttpClient.Builder()
        val unit = TimeUnit.SECONDS
        builder.readTimeout(30L, unit)
        builder.connectTimeout(15L, unit)
        val client = builder.build()
        // Replace removes Glide's default loaders for GlideUrl to InputStream, so every URL image
        // load goes through this client.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(client))
    }
}
