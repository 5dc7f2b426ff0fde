package com.tellefen.android.core.extensions

import java.security.MessageDigest

/**
 * The SHA-1 of the string's UTF-8 bytes as 40 lowercase hex digits.
 */
fun String.sha1Hex(): String =
    MessageDigest.getInstance("SHA-1").digest(toByteArray()).joinToString("") { "%02x".format(it) }
