/*
 * Gives a WebView setup lambda that enables JavaScript, disables zoom, sets font size 16 and a
 * transparent background.
 */
package com.tellefen.android.tests.ui.navigation

import android.annotation.SuppressLint
import android.webkit.WebView

val TestFragment.WebViewConfigurer: (WebView) -> Unit
    @SuppressLint("SetJavaScriptEnabled") get() = {
        it.settings.defaultFontSize = 16
        it.setBackgroundColor(0)
        it.settings.javaScriptEnabled = true
        it.settings.setSupportZoom(false)
    }
