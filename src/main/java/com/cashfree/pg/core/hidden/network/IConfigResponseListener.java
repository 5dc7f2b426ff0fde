/*
 * Receives config data parsed into a ConfigResponse, or a CFErrorResponse when the lookup fails;
 * PaymentVerificationDAO uses it for order status checks.
 */
package com.cashfree.pg.core.hidden.network;

import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.hidden.network.response.models.ConfigResponse;

public interface IConfigResponseListener {
    void onSuccess(ConfigResponse configResponse);
    void onFailure(CFErrorResponse errorResponse);
}
