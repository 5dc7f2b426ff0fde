/*
 * Runs one static config request for a session and turns NetworkCallback events into
 * IStaticConfigNetworkResponseListener calls. Instances are made through GET, and each owns a
 * StaticConfigNetworkRequest on the given executor. execute stores the listener and then starts
 * the request, with this object as the callback. A successful body is passed on as a raw string.
 * No network, error bodies and exhausted retries become failures, with an error response built
 * from JSON where possible and null otherwise.
 */
package com.cashfree.pg.core.hidden.network;

import logging.Logger;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.network.request.INetworkDetails;
import com.cashfree.pg.core.api.utils.CFUtil;
import com.cashfree.pg.core.hidden.network.request.StaticConfigNetworkRequest;
import com.cashfree.pg.network.NetworkCallback;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class StaticConfigRequestHandler implements NetworkCallback {

    private final CFSession cfSession;
    private final StaticConfigNetworkRequest configRequest;
    private IStaticConfigNetworkResponseListener configResponseListener;

    private StaticConfigRequestHandler(CFSession cfSession, ExecutorService executorService) {
        this.cfSession = cfSession;
        this.configRequest = new StaticConfigNetworkRequest(executorService);
    }

    public static StaticConfigRequestHandler GET(CFSession cfSession, ExecutorService executorService) {
        return new StaticConfigRequestHandler(cfSession, executorService);
    }

    public void cancel() {
        configRequest.cancel();
    }

    public void execute(INetworkDetails networkDetails, IStaticConfigNetworkResponseListener configResponseListener) {
        // The listener must be stored before the request starts, because the callbacks below use
        // it without a null check.
        this.configResponseListener = configResponseListener;
        configRequest.execute(cfSession, networkDetails, this);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onNetworkNotConnected() {
        // Offline is reported as a failure built from CFUtil's no-internet JSON.
        configResponseListener.onFailure(CFUtil.getResponseFromError(CFUtil.getNoInternetJSON()));
    }

    @Override
    public void onResponse(byte[] response) {
        try {
            // Bytes are decoded with the platform default charset. If onSuccess throws, the
            // exception is only logged and the listener gets no failure call.
            String configStr = new String(response);
            configResponseListener.onSuccess(configStr);
        } catch (Exception exception) {
            Logger.getInstance().error("StaticConfigRequestHandler", "onResponse : " + exception.getMessage());
        }
    }

    @Override
    public void onError(byte[] error) {
        try {
            String errorStr = new String(error);
            Logger.getInstance().error("StaticConfigRequestHandler", "onError : " + errorStr);
            // An error body that is not valid JSON throws here and ends in the catch, which
            // reports a null error response.
            configResponseListener.onFailure(CFUtil.getResponseFromError(new JSONObject(errorStr)));
        } catch (Exception e) {
            Logger.getInstance().error("StaticConfigRequestHandler", "onError : " + e.getMessage());
            configResponseListener.onFailure(null);
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onRequestCancelled() {

    }

    @Override
    public void onErrorAfterRetry() {
        // Once retries run out, the failure is reported with no error details.
        configResponseListener.onFailure(null);

    }
}
