/*
 * Sends a wallet payment as a JSON POST to the order-session endpoint, relying on
 * BaseNetworkRequest for the URL and headers.
 */
package com.cashfree.pg.core.hidden.network.request;

import com.cashfree.pg.core.api.network.request.INetworkDetails;
import com.cashfree.pg.core.hidden.payment.model.request.InitiatePaymentRequest;
import com.cashfree.pg.core.hidden.payment.model.request.WalletPaymentRequest;
import com.cashfree.pg.network.ContentType;
import com.cashfree.pg.network.PostConnection;
import com.cashfree.pg.network.NetworkCallback;

import java.util.concurrent.ExecutorService;

public final class WalletNetworkRequest extends BaseNetworkRequest {

    public WalletNetworkRequest(ExecutorService executorService) {
        super(WalletNetworkRequest.class.getSimpleName(), ContentType.APPLICATION_JSON, new PostConnection(), executorService);
    }

    /**
     * Listener and checks are stored before delegating so that they are available to the base
     * request. The environment embedded in requestParams selects the host, and getHeaders adds the
     * integrity token only when a non-empty one is persisted.
     */
    public void execute(InitiatePaymentRequest<WalletPaymentRequest> requestParams, INetworkDetails networkDetails, NetworkCallback responseListener) {
        this.setResponseListener(responseListener);
        this.setNetworkChecks(networkDetails::getNwRequestChecks);
        super.execute(requestParams, requestParams.getEnvironment(), this.getHeaders(networkDetails));
    }

    @Override
    public String getDescription() {
        return WalletNetworkRequest.class.getSimpleName();
    }

}
