/*
 * Receives a static config request's raw response text, or an error response on failure.
 */
package com.cashfree.pg.core.hidden.network;

import com.cashfree.pg.core.api.utils.CFErrorResponse;

public interface IStaticConfigNetworkResponseListener {

    void onSuccess(String response);
    void onFailure(CFErrorResponse errorResponse);
}
