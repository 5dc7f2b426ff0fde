/*
 * Lets script in a WebView show a short toast while the fragment is attached.
 */
package com.tellefen.android.design.html

import android.os.Handler
import android.webkit.JavascriptInterface
import android.widget.Toast
import androidx.fragment.app.Fragment

open class ToastBridge(val fragment: Fragment) : Any() {
    @JavascriptInterface
    fun showToast(toast: String?) {
        val context = fragment.context ?: return
        val mainLooper = context.mainLooper ?: return
        val toastContext = fragment.context ?: return
        // JavascriptInterface calls arrive off the main thread, so the toast is posted to the main
        // looper.
        Handler(mainLooper).post { Toast.makeText(toastContext, toast, Toast.LENGTH_SHORT).show() }
    }
}
