/*
 * Runs one recon request for a session and turns its NetworkCallback events into
 * IReconResponseListener calls. A successful body is parsed into a ReconResponse and passed to
 * onSuccess. A parse failure or an error body gives onFailure, which carries no details. No
 * network, exhausted retries and cancellation report nothing to the listener, and neither does any
 * callback while the listener is unset.
 */
package com.cashfree.pg.core.hidden.network;

import logging.Logger;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.network.request.INetworkDetails;
import com.cashfree.pg.core.hidden.network.request.ReconNetworkRequest;
import com.cashfree.pg.core.hidden.network.response.models.ReconResponse;
import com.cashfree.pg.network.NetworkCallback;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class ReconRequestHandler implements NetworkCallback {

    private final CFSession cfSession;
    private final ReconNetworkRequest reconRequest;
    private IReconResponseListener reconResponseListener;

    private ReconRequestHandler(CFSession cfSession, ExecutorService executorService) {
        this.cfSession = cfSession;
        this.reconRequest = new ReconNetworkRequest(executorService);
    }

    public static ReconRequestHandler GET(CFSession cfSession, ExecutorService executorService) {
        return new ReconRequestHandler(cfSession, executorService);
    }

    public void cancel() {
        reconRequest.cancel();
    }

    /**
     * The listener is assigned before the request starts. Callbacks check for null and report
     * nothing while it is unset.
     */
    public void execute(INetworkDetails networkDetails, IReconResponseListener iReconResponseListener) {
        this.reconResponseListener = iReconResponseListener;
        reconRequest.execute(cfSession, networkDetails, this);
    }

    @Override
    public void onStart() {

    }

    /**
     * Unlike ConfigRequestHandler, being offline reports no failure to the listener.
     */
    @Override
    public void onNetworkNotConnected() {

    }

    @Override
    public void onResponse(byte[] response) {
        try {
            // A body that is not valid JSON, or that fails to parse, is logged and reported to the
            // listener as a failure.
            ReconResponse reconResponse = ReconResponse.GET(new JSONObject(new String(response)));
            if (reconResponseListener != null) {
                reconResponseListener.onSuccess(reconResponse);
            }
        } catch (Exception exception) {
            // Log lines from here carry the ConfigRequestHandler tag, so they appear under that
            // name.
            Logger.getInstance().error("ConfigRequestHandler", "onResponse : " + exception.getMessage());
            if (reconResponseListener != null) {
                reconResponseListener.onFailure();
            }
        }
    }

    @Override
    public void onError(byte[] error) {
        // The error body is ignored; the listener only learns that recon failed.
        if(reconResponseListener != null) reconResponseListener.onFailure();
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onRequestCancelled() {

    }

    /**
     * Exhausted retries are not passed on to the listener either.
     */
    @Override
    public void onErrorAfterRetry() {

    }
}
