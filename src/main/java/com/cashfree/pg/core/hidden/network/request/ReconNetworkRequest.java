/*
 * Fetches reconciliation data for a payment session with a GET request that has no body. execute
 * first sets the network checks and the callback. It then derives a recon id from the session and
 * turns it into a view/recon path on the host for the session's environment, sending only the
 * default headers.
 */
package com.cashfree.pg.core.hidden.network.request;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.network.request.INetworkDetails;
import com.cashfree.pg.core.hidden.utils.CFNetworkUtil;
import com.cashfree.pg.network.ContentType;
import com.cashfree.pg.network.GetRequest;
import com.cashfree.pg.network.NetworkRequest;
import com.cashfree.pg.network.NetworkCallback;

import java.util.concurrent.ExecutorService;

public class ReconNetworkRequest extends NetworkRequest {
    public ReconNetworkRequest(ExecutorService executorService) {
        super(ReconNetworkRequest.class.getSimpleName(), ContentType.APPLICATION_JSON, new GetRequest(), executorService);
    }

    /**
     * The headers actually sent come from networkDetails. The map from CFNetworkUtil is read only
     * for its request id value.
     */
    public void execute(CFSession cfSession, INetworkDetails networkDetails, NetworkCallback responseListener) {
        this.setNetworkChecks(networkDetails::getNwRequestChecks);
        this.setResponseListener(responseListener);

        // The recon id is the payment session id followed by the request id header
        String reconId = cfSession.getPaymentSessionID() + CFNetworkUtil.getHeaders(cfSession).get("x-request-id");
        String url = getURL(cfSession.getCFEnvironment(), reconId);
        super.execute(url, null, networkDetails.getDefaultHeaders());
    }

    @Override
    public String getDescription() {
        return this.getIdentifier();
    }

    public String getURL(CFSession.Environment environment, String reconId) {
        // Host choice follows ConfigNetworkRequest: SANDBOX goes to the sandbox host, and every
        // other value, null included, goes to the live host.
        if (environment == CFSession.Environment.SANDBOX) {
            return "https://sandbox.cashfree.com/pg/" + String.format("view/recon/%s", reconId);
        } else {
            return "https://api.cashfree.com/pg/" + String.format("view/recon/%s", reconId);
        }
    }
}
