package com.cashfree.pg.core.api.ui;

import com.cashfree.pg.core.api.utils.CFErrorResponse;

/**
 * What a CFWebView reports to its screen: the payment to verify or failed, and page loading.
 */
public interface WebViewCallback {
    void onVerify(String orderId);

    void onFailure(CFErrorResponse cfErrorResponse, String orderId);

    void onLoad();

    void onLoadFinished();
}
