/*
 * Receives static config already parsed into a StaticConfigResponse, or an error response when
 * fetching it fails.
 */
package com.cashfree.pg.core.hidden.network;

import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.hidden.network.response.models.StaticConfigResponse;

public interface IStaticConfigResponseListener {
    void onSuccess(StaticConfigResponse staticConfigResponse);
    void onFailure(CFErrorResponse errorResponse);
}
