/*
 * Receives a parsed ReconResponse, or a failure signal that carries no error details.
 */
package com.cashfree.pg.core.hidden.network;

import com.cashfree.pg.core.hidden.network.response.models.ReconResponse;

public interface IReconResponseListener {

    void onSuccess(ReconResponse reconResponse);
    void onFailure();
}
