package com.tellefen.android.tests.ui.navigation

/**
 * Accepts any argument, including null, and always returns null.
 */
private val NullResultLambda = { _: Any? -> null }
