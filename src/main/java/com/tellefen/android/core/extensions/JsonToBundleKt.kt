/*
 * Converts a JSONObject into a Bundle key by key and recurses into nested objects. An array
 * becomes a string or an int array, depending on whether its element 0 reads as a String or as an
 * int. Values of any other type are left out.
 */
package com.tellefen.android.core.extensions

import android.os.Bundle
import org.json.JSONArray
import org.json.JSONObject

fun JSONObject.toBundle(): Bundle {
    return Bundle(0).apply {
        keys().forEach { key ->
            val value = get(key)
            if (value == null) {
                putString(key, null)
            } else if (value is JSONArray) {
                // If the first element is not a String, this gives null and the int branch after
                // ?: is tried; an empty array fails both branches and puts nothing.
                runCatching { value.get(0) as String }.getOrNull()?.let {
                    val values = mutableListOf<String>()
                    for (i in 0..value.length()) {
                        runCatching { value.getString(i) }.getOrNull()?.let {
                            values.add(it)
                        }
                    }
                    if (values.isNotEmpty()) {
                        putStringArray(key, values.toTypedArray())
                        putStringArrayList(key, ArrayList(values))
                    }
                } ?: runCatching { value.getInt(0) }.getOrNull()?.let {
                    val values = mutableListOf<Int>()
                    for (i in 0..value.length()) {
                        // Non-numeric elements fail getInt and are dropped, so [1, "x", 3] gives 1
                        // and 3.
                        runCatching { value.getInt(i) }.getOrNull()?.let {
                            values.add(it)
                        }
                    }
                    if (values.isNotEmpty()) {
                        putIntArray(key, values.toIntArray())
                        putIntegerArrayList(key, ArrayList(values))
                    }
                }
            } else if (value is String) {
                putString(key, value)
            } else if (value is Boolean) {
                putBoolean(key, value)
            } else if (value is Double) {
                putDouble(key, value)
            } else if (value is Long) {
                putLong(key, value)
            } else if (value is Int) {
                putInt(key, value)
            } else if (value is JSONObject) {
                // A nested object becomes a nested bundle through the same conversion.
                putBundle(key, value.toBundle())
            }
        }
    }
}
