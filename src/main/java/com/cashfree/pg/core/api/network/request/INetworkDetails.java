/*
 * Supplies a request-check flag and default headers for network requests.
 */
package com.cashfree.pg.core.api.network.request;

import java.util.Map;

public interface INetworkDetails {

    boolean getNwRequestChecks();

    Map<String, String> getDefaultHeaders();
}
