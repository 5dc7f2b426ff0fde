/*
 * Sends a net banking payment as a JSON POST to the order-session endpoint, going through
 * BaseNetworkRequest.execute.
 */
package com.cashfree.pg.core.hidden.network.request;

import com.cashfree.pg.core.api.network.request.INetworkDetails;
import com.cashfree.pg.core.hidden.payment.model.request.InitiatePaymentRequest;
import com.cashfree.pg.core.hidden.payment.model.request.NetBankingPaymentRequest;
import com.cashfree.pg.network.ContentType;
import com.cashfree.pg.network.PostConnection;
import com.cashfree.pg.network.NetworkCallback;

import java.util.concurrent.ExecutorService;

public final class NetBankingNetworkRequest extends BaseNetworkRequest {

    public NetBankingNetworkRequest(ExecutorService executorService) {
        super(NetBankingNetworkRequest.class.getSimpleName(), ContentType.APPLICATION_JSON, new PostConnection(), executorService);
    }

    /**
     * Listener and network checks are assigned before delegating so they are in place for the
     * request. requestParams serves both as the posted body and as the source of the environment
     * that picks the host, and getHeaders adds the stored integrity token if present.
     */
    public void execute(InitiatePaymentRequest<NetBankingPaymentRequest> requestParams, INetworkDetails networkDetails, NetworkCallback networkCallback) {
        this.setResponseListener(networkCallback);
        this.setNetworkChecks(networkDetails::getNwRequestChecks);
        super.execute(requestParams, requestParams.getEnvironment(), this.getHeaders(networkDetails));
    }

    @Override
    public String getDescription() {
        return NetBankingNetworkRequest.class.getSimpleName();
    }

}
