/*
 * Reports WebView failures to the app's error reporter and then defers to the default
 * WebViewClient handling. This covers legacy error callbacks, resource errors outside the main
 * frame, and loss of the render process.
 */
package webview

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import app.core.AppConfig

import com.tellefen.android.core.webview.WebViewException

class ErrorWebViewClient : WebViewClient() {
    @Deprecated("..", ReplaceWith("super.onReceivedError(view, errorCode, description, failingUrl)", "android.webkit.WebViewClient"))
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        AppConfig.ErrorReporter.reportError(
            WebViewException("Webview error: $description, code: $errorCode")
        )
        // The default handling still runs after the report, so reporting adds to that behaviour
        // rather than replacing it.
        super.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        AppConfig.ErrorReporter.reportError(
            WebViewException("Webview render ProcessGone")
        )
        // Returns whatever the default implementation returns; this override only adds the report.
        return super.onRenderProcessGone(view, detail)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // A null error still reports, with the message reading "null" for both fields.
        // Main-frame errors are forwarded by the default implementation to the overload above, which reports them.
        if (request?.isForMainFrame != true) {
            AppConfig.ErrorReporter.reportError(
                WebViewException("Webview error: ${error?.description}, code: ${error?.errorCode}")
            )
        }
        // This call must stay after the report: without it, main-frame errors would no longer
        // reach the legacy overload and would go unreported.
        super.onReceivedError(view, request, error)
    }
}
