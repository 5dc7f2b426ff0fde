/*
 * Adds stored cookies to requests whose host contains a fixed substring; AppConfig installs it
 * only in debuggable builds.
 */
package app.core

import android.util.Log

import com.franmontiel.persistentcookiejar.PersistentCookieJar

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class CookieInterceptor(private val cookieJar: PersistentCookieJar) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A substring test, so any host containing it, subdomains included, matches.
        if(request.url.host.contains("app.example")) {
            Log.i("okhttp.OkHttpClient", request.url.host)
            // Cookies are loaded for a fixed URL, not the request's, and joined as "a=1; b=2";
            // with none stored, the header value is empty.
            val request = request.newBuilder()
                .addHeader("Cookie", cookieJar.loadForRequest("https://api.example/".toHttpUrl()).joinToString("; ") {
                    "${it.name}=${it.value}"
                })
                .build()
            return chain.proceed(request)
        }
        return chain.proceed(request)
    }

}
