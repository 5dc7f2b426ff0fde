/*
 * Receives the QR payload once it has been fetched.
 */
package com.cashfree.pg.core.api.callback;

public interface CFQRCallback {
    void onQRFetched(String payload);
}
