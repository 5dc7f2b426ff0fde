// Stand-in for the PersistentCookieJar library (not served here): the in-memory cookie cache.
package com.franmontiel.persistentcookiejar.cache

import okhttp3.Cookie

interface CookieCache : Iterable<Cookie> {
    fun addAll(cookies: Collection<Cookie>)
    fun removeAll(cookies: Collection<Cookie>)
}

/**
 * Holds one cookie per name, domain and path; a newer cookie replaces the older one.
 */
class SetCookieCache : CookieCache {
    private val cookies = LinkedHashMap<String, Cookie>()

    override fun addAll(cookies: Collection<Cookie>) {
        cookies.forEach { this.cookies[it.key()] = it }
    }

    override fun removeAll(cookies: Collection<Cookie>) {
        cookies.forEach { this.cookies.remove(it.key()) }
    }

    override fun iterator(): Iterator<Cookie> = cookies.values.toList().iterator()
}

internal fun Cookie.key() = "${if (secure) "https" else "http"}://$domain$path|$name"
