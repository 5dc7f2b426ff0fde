/*
 * Adds identifying headers to every request sent through the shared client, and is the first
 * interceptor AppConfig installs.
 */
package app.core

import android.os.Build

import androidx.preference.PreferenceManager

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(private val userAgent: String, private val appId: String) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // `addHeader` appends rather than replaces, so an existing header of the same name stays.
        // The language is read from default preferences on every request and is "en" when unset; a
        // stored null value would throw.
        val request = chain.request().newBuilder()
            .addHeader("User-Agent", userAgent)
            .addHeader("eg-platform", "android")
            .addHeader("eg-client-lang", PreferenceManager.getDefaultSharedPreferences(AppConfig.context)
                .getString("app_language", "en")!!)
            .addHeader("eg-android-app-id", appId)
            .addHeader("eg-app-id",appId)
            .addHeader("eg-android-app-version", AppConfig.versionCode.toString())
            .addHeader("eg-android-app-version-name", AppConfig.applicationVersionName)
            .addHeader("eg-android-version", Build.VERSION.SDK_INT.toString())
            .build()
        return chain.proceed(request)
    }

}
