/*
 * A WebView set up to render HTML built in the app, with scripts, DOM storage and file access on,
 * zoom off, and UTF-8 as the default encoding. Callers fill the shared template and then call
 * loadTemplate, which renders the template's current text. Page events go to the
 * ErrorWebViewClient and WebChromeClient set in init.
 */
package com.tellefen.android.design.views

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.tellefen.android.core.mixed.HtmlTemplate
import webview.ErrorWebViewClient

@SuppressLint("ViewConstructor")
class TemplateWebView(context: Context) : WebView(context) {
    /**
     * The page source; loadTemplate turns it into a string with toString.
     */
    val template = HtmlTemplate()
    
    init {
        settings.javaScriptEnabled = true
        settings.allowFileAccess = true
        settings.displayZoomControls = false
        settings.builtInZoomControls = false
        settings.setSupportZoom(false)
        settings.domStorageEnabled = true
        settings.databaseEnabled = true // supports HTML5 Storage(offline) for the WebView.
        settings.loadsImagesAutomatically = true
        settings.defaultFixedFontSize = 18//=18sp, defaults to 16
        settings.useWideViewPort = false
        settings.loadWithOverviewMode = true
        settings.defaultTextEncodingName = "utf-8"
        
        webViewClient = ErrorWebViewClient()
        webChromeClient = WebChromeClient()
        
    }
    fun loadTemplate() {
        // With a null base URL the page gets about:blank as its base. Template edits show up only
        // after this is called again.
        loadDataWithBaseURL(null, template.toString(), "text/html", "utf-8", null)
    }
    companion object Factory {
        const val NO_FLAGS = 0
        fun create(context: Context):TemplateWebView {
            // Prefers the application context so the view does not keep an Activity alive. Falls
            // back to the given context if that is null.
            return TemplateWebView(context.applicationContext ?: context)
        }
    }
}
