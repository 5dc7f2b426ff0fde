/*
 * Subclassing TypeToken keeps the User type at runtime, so Gson can serialize and parse it.
 */
package com.tellefen.android.core.auth

class UserAdapter : com.google.gson.reflect.TypeToken<User>()
