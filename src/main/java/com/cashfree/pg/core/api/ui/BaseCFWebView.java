/*
 * Base WebView that runs a payment page with JavaScript and DOM storage enabled, exposes a
 * JavaScript bridge, and turns the page's results into callbacks. Loads start through loadURL on
 * the UI thread. Intercepted navigations are switched from http to https and reloaded with a fixed
 * referer header. Results arrive either through onCFResponseReceived or through an HTTP error on
 * the gateway path. Both end in onFailure or verifyPayment, which notify the optional
 * WebViewCallback with the persisted order ID and reset the payment-initiated flag. Back
 * navigation is restricted for the wallet and pay-later modes.
 */
package com.cashfree.pg.core.api.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebBackForwardList;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.state.TxnState;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.api.utils.CFUtil;
import com.cashfree.pg.core.api.utils.ThreadUtil;
import com.cashfree.pg.core.hidden.analytics.UserEvents;

import java.util.HashMap;
import java.util.Map;

import logging.Logger;

import org.json.JSONObject;

public abstract class BaseCFWebView extends WebView implements CFResponseReceiver, IWebView {
    /**
     * Optional, and every use checks it for null. With no callback set, the view still updates
     * persisted state but notifies nobody.
     */
    private WebViewCallback webViewCallback;

    public BaseCFWebView(Context context) {
        super(context);
        initView();
    }

    public BaseCFWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BaseCFWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public BaseCFWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public BaseCFWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        initView();
    }

    /**
     * Every constructor calls this, so all creation paths get the same settings, bridge and
     * client. Mixed content is refused, so https pages cannot load http sub-resources.
     */
    private void initView() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Page scripts reach the bridge through the global name PaymentJSInterface, so the page
        // side depends on this exact name.
        addJavascriptInterface(new CFJSInterface(this), "PaymentJSInterface");
        setWebViewClient(new WebViewClient() {

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // Only pages under the payment host prefix are sent the app-version script call,
                // and the script's result is discarded.
                if (url.startsWith("https://payments.cashfree.com/")) {
                    evaluateJavascript(" setAPPVersion('2.0.3');", null);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Load completion is logged only for the page whose URL equals the stored start
                // URL, so redirects and other pages do not produce the event.
                if(url.equals(CFPersistence.getInstance().getURL())) {
                    AnalyticsUtil.addEvent(UserEvents.WEB_VIEW_PAGE_LOAD_COMPLETED);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if(webViewCallback != null) {
                    webViewCallback.onLoadFinished();
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                            WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(view, request, webResourceResponse);
                // HTTP errors for other resources are ignored. Only a request URL that contains
                // the gateway-view path counts as the payment failing.
                if (request.getUrl().toString().contains("pg/view/gateway")) {
                    onFailure("payment method failed.");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                logUrl(url);

                final Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("referer", "https://www.cashfree.com/");
                if (url.startsWith("http://")) {
                    url = url.replace("http://", "https://");
                }
                if (webViewCallback != null) {
                    webViewCallback.onLoad();
                }
                loadUrl(url, extraHeaders);
                return true;
            }
        });
    }

    private void cleanUi() {

    }

    /**
     * Runs on the UI thread when called through loadURL. It logs the load-initiated event and then
     * loads without extra headers, unlike intercepted navigations.
     */
    private void doLoadUrl(String url) {
        cleanUi();
        logUrl(url);
        AnalyticsUtil.addEvent(UserEvents.WEB_VIEW_PAGE_LOAD_INITIATED);
        loadUrl(url);
    }

    private void logUrl(String url) {
        Logger.getInstance().info("BaseCFWebView", "loading: " + url);
    }

    /**
     * Builds a failed-response JSON from the message and converts it into one error response,
     * which is used for both the analytics event and the callback. The payment-initiated flag is
     * reset even when no callback is set.
     */
    private void onFailure(String message) {
        JSONObject error = CFUtil.getFailedResponse(message);
        CFErrorResponse cfErrorResponse = CFUtil.getResponseFromError(error);

        AnalyticsUtil.addEvent(UserEvents.WEB_VIEW_PAYMENT_FAILURE, CFUtil.getMapFromCFErrorResponse(cfErrorResponse));

        String orderId = CFPersistence.getInstance().getOrderId();
        if(webViewCallback != null) {
            webViewCallback.onFailure(cfErrorResponse, orderId);
        }
        CFPersistence.getInstance().setPaymentInitiated(false);
    }

    @Override
    public boolean canGoBack() {
        // For wallet and pay-later modes, going back is allowed only when a previous history entry
        // exists and it is not on the gateway's sandbox or production host. For example, at index
        // 2 with entry 1 on the sandbox host, this returns false. At index 0, and for all other
        // modes, the default WebView answer applies.
        if (
                CFPersistence
                        .getInstance()
                        .getPaymentMode()
                        == PaymentMode.WALLET ||
                CFPersistence
                        .getInstance()
                        .getPaymentMode()
                        == PaymentMode.PAY_LATER) {

            WebBackForwardList webBackForwardList = copyBackForwardList();

            if (webBackForwardList.getCurrentIndex() > 0) {

                String url = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() - 1).getUrl();

                if (url.contains("sandbox.cashfree.com")
                        || url.contains("prod.cashfree.com")) {
                    return false;
                }
                return true;
            }
        }
        return super.canGoBack();
    }

    public WebViewCallback getWebViewCallback() {
        return webViewCallback;
    }

    @Override
    public void loadURL(String url) {
        ThreadUtil.runOnUIThread(() -> doLoadUrl(url));
    }

    @Override
    public void onCFResponseReceived(Map<String, String> response) {
        cleanUi();
        // A txStatus of FAILED goes to onFailure with txMsg, or with a default message if txMsg is
        // missing. SUCCESS is persisted first. Any other status, and a missing or null txStatus,
        // go straight to verifyPayment without changing the stored status.
        if(
                response.containsKey("txStatus")
                        && response.get("txStatus") != null
        ) {
            if(TxnState.FAILED.name().equals(response.get("txStatus"))) {
                if(response.containsKey("txMsg")) {
                    onFailure(response.get("txMsg"));
                } else {
                    onFailure("Your transaction has failed.");
                }
            } else {
                if(TxnState.SUCCESS.name().equals(response.get("txStatus"))) {
                    CFPersistence.getInstance().setStatus(TxnState.SUCCESS);
                }
                verifyPayment();
            }
        } else {
            verifyPayment();
        }
    }

    public void setWebViewCallback(WebViewCallback webViewCallback) {
        this.webViewCallback = webViewCallback;
    }

    /**
     * Sends the verify event and passes the stored order ID, which may be null, to onVerify. The
     * payment-initiated flag is then reset whether or not a callback is set.
     */
    public  void verifyPayment() {
        AnalyticsUtil.addEvent(UserEvents.WEB_VIEW_VERIFY_PAYMENT_SENT);
        String orderID = CFPersistence.getInstance().getOrderId();
        if(webViewCallback != null) {
            webViewCallback.onVerify(orderID);
        }
        CFPersistence.getInstance().setPaymentInitiated(false);
    }
}
