/*
 * Receives a config request's raw response text on success, or an error response on failure.
 */
package com.cashfree.pg.core.hidden.network;

import com.cashfree.pg.core.api.utils.CFErrorResponse;

public interface IConfigNetworkResponseListener {

    void onSuccess(String response);
    void onFailure(CFErrorResponse errorResponse);
}
