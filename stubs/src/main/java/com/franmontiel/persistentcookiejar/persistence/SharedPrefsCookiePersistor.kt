// Stand-in for the PersistentCookieJar library (not served here): keeps persistent cookies in
// SharedPreferences, one entry per cookie, in its Set-Cookie form.
package com.franmontiel.persistentcookiejar.persistence

import android.content.SharedPreferences

import com.franmontiel.persistentcookiejar.cache.key

import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

interface CookiePersistor {
    fun loadAll(): List<Cookie>
    fun saveAll(cookies: Collection<Cookie>)
    fun removeAll(cookies: Collection<Cookie>)
}

class SharedPrefsCookiePersistor(private val prefs: SharedPreferences) : CookiePersistor {

    override fun loadAll(): List<Cookie> = prefs.all.mapNotNull { (key, value) ->
        val url = key.substringBefore('|').toHttpUrlOrNull() ?: return@mapNotNull null
        Cookie.parse(url, value as? String ?: return@mapNotNull null)
    }

    override fun saveAll(cookies: Collection<Cookie>) {
        // The library keeps each cookie Java-serialized and hex-encoded; this stub keeps its
        // Set-Cookie text instead.
        prefs.edit().apply { cookies.forEach { putString(it.key(), it.toString()) } }.apply()
    }

    override fun removeAll(cookies: Collection<Cookie>) {
        prefs.edit().apply { cookies.forEach { remove(it.key()) } }.apply()
    }
}
