/*
 * Fetches UI configuration from a host separate from the pg API hosts, using a GET that carries no
 * body and only the default headers. execute sets the checks and the callback, then builds a
 * query-string URL from the session.
 */
package com.cashfree.pg.core.hidden.network.request;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.network.request.INetworkDetails;
import com.cashfree.pg.network.ContentType;
import com.cashfree.pg.network.GetRequest;
import com.cashfree.pg.network.NetworkRequest;
import com.cashfree.pg.network.NetworkCallback;

import java.util.concurrent.ExecutorService;

public class StaticConfigNetworkRequest extends NetworkRequest {
    public StaticConfigNetworkRequest(ExecutorService executorService) {
        super(StaticConfigNetworkRequest.class.getSimpleName(), ContentType.APPLICATION_JSON, new GetRequest(), executorService);
    }

    public void execute(CFSession cfSession, INetworkDetails networkDetails, NetworkCallback responseListener) {
        this.setNetworkChecks(networkDetails::getNwRequestChecks);
        this.setResponseListener(responseListener);

        // The payment session id is passed as orderID and becomes the session_id query value.
        String url = getURL(cfSession.getCFEnvironment(), cfSession.getPaymentSessionID());
        super.execute(url, null, networkDetails.getDefaultHeaders());
    }

    @Override
    public String getDescription() {
        return this.getIdentifier();
    }

    public String getURL(CFSession.Environment environment, String orderID) {
        // Here the environment becomes a query value through name() instead of selecting a host,
        // so it must not be null. For example, session "s1" in SANDBOX gives
        // session_id=s1&environment=SANDBOX.
        return String.format("https://receiver.cashfree.com/pgnextgenconsumer/uiapi/external/config/?platform=android&session_id=%s&environment=%s",
                orderID, environment.name());
    }
}
