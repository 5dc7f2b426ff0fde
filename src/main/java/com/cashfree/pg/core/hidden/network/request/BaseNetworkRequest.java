/*
 * Shared base for the payment requests that post to the app order-session endpoint. Each subclass
 * fixes its identifier, JSON content type, POST connection and executor, then routes its execute
 * through the execute here, which resolves the URL from the environment and hands URL, body and
 * headers to the parent NetworkRequest. getHeaders builds the header map from the caller's
 * defaults plus any stored integrity token.
 */
package com.cashfree.pg.core.hidden.network.request;

import com.cashfree.pg.base.MapConvertible;
import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.network.request.INetworkDetails;
import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.network.ContentType;
import com.cashfree.pg.network.NetworkRequest;
import com.cashfree.pg.network.HttpRequestBase;

import java.util.Map;
import java.util.concurrent.ExecutorService;

public abstract class BaseNetworkRequest extends NetworkRequest {

    public BaseNetworkRequest(String identifier, ContentType contentType, HttpRequestBase httpRequest, ExecutorService executorService) {
        super(identifier, contentType, httpRequest, executorService);
    }

    /**
     * Each shown payment subclass funnels through this method, so they all target the
     * order-session path that getURL builds for the given environment.
     */
    public void execute(MapConvertible requestParams, CFSession.Environment environment, Map<String, String> headers) {
        super.execute(getURL(environment), requestParams, headers);
    }

    @Override
    public String getDescription() {
        return this.getIdentifier();
    }

    /**
     * Adds the persisted integrity token to the map returned by getDefaultHeaders and returns that
     * same map. The header is skipped when no token is stored or the token is empty.
     */
    public Map<String, String> getHeaders(INetworkDetails networkDetails) {
        Map<String, String> headers = networkDetails.getDefaultHeaders();

        String integrityToken = CFPersistence.getInstance().getIntegrityToken();
        if (integrityToken != null && !integrityToken.isEmpty()) {
            headers.put("X-INTEGRITY-TOKEN", integrityToken);
        }

        return headers;
    }

    public String getURL(CFSession.Environment environment) {
        // Only PRODUCTION selects the live host. Any other value, null included, falls through to
        // the sandbox host.
        String BASE_URL = CFSession.Environment.PRODUCTION == environment ? "https://api.cashfree.com/pg/" : "https://sandbox.cashfree.com/pg/";
        return BASE_URL + "orders/sessions/app";
    }

}
