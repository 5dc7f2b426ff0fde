package com.tellefen.android.design

import android.content.Context
import com.bumptech.glide.Registry
import java.util.concurrent.TimeUnit
import okhttp3.x_2

@com.tellefen.android.design.GlideModule
class GlideModule : t4.a_2() {

    override fun b(context: Context, glide: com.bumptech.glide.c_2, registry: Registry) {
        val builder = x_2.a_2()
        // Both limits below are in seconds, so the values are 30 s and 15 s.
        val unit = TimeUnit.SECONDS
        builder.z = xg.b_2.b(30L, unit)
        builder.y = xg.b_2.b(15L, unit)
        val client = x_2(builder)
        registry.k(com.bumptech.glide.integration.okhttp3.b_2.a_2(client))
    }
}
