/*
 * Exception type whose required message is also passed to the base Exception.
 */
package com.tellefen.android.core.webview

class WebViewException(override val message: String) : Exception(message)
