/*
 * Receives one request's stages; PostConnection calls onStart first and onFinish last on every
 * path.
 */
package com.cashfree.pg.network;

public interface NetworkCallback {
    void onStart();

    void onResponse(byte[] responseBody);

    void onError(byte[] responseBody);

    void onErrorAfterRetry();

    void onNetworkNotConnected();

    void onRequestCancelled();

    void onFinish();
}
