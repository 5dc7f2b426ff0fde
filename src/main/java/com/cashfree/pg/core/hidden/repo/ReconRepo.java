/*
 * Runs a recon request for a session on the given executor and relays the handler's success or
 * failure to the caller's listener. The handler of the latest call is kept so cancel can stop it.
 */
package com.cashfree.pg.core.hidden.repo;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.network.request.INetworkDetails;
import com.cashfree.pg.core.hidden.network.IReconResponseListener;
import com.cashfree.pg.core.hidden.network.ReconRequestHandler;
import com.cashfree.pg.core.hidden.network.response.models.ReconResponse;
import com.cashfree.pg.core.hidden.utils.CFNetworkUtil;
import com.cashfree.pg.network.NetworkChecks;

import java.util.Map;
import java.util.concurrent.ExecutorService;

public class ReconRepo {
    private final ExecutorService executorService;
    private final NetworkChecks networkChecks;

    private ReconRequestHandler reconRequestHandler;

    public ReconRepo(ExecutorService executorService,
                     NetworkChecks networkChecks) {
        this.executorService = executorService;
        this.networkChecks = networkChecks;
    }

    public void cancel() {
        if (reconRequestHandler != null) {
            reconRequestHandler.cancel();
        }
    }

    public void getConfigData(CFSession cfSession,
                              IReconResponseListener reconResponseListener) {
        // Replaces any earlier handler; that earlier request keeps running, but cancel can no
        // longer reach it.
        reconRequestHandler = ReconRequestHandler.GET(cfSession, executorService);
        // Headers are built from the session, and the connectivity check reports network state at
        // the moment the handler asks.
        INetworkDetails networkDetails = new INetworkDetails() {
            @Override
            public Map<String, String> getDefaultHeaders() {
                return CFNetworkUtil.getHeaders(cfSession);
            }

            @Override
            public boolean getNwRequestChecks() {
                return networkChecks.isNetworkConnected();
            }
        };

        // Each callback notifies the caller first, then clears the stored handler, so a later
        // cancel does nothing for a finished request.
        IReconResponseListener iReconResponseListener = new IReconResponseListener() {
            @Override
            public void onFailure() {
                reconResponseListener.onFailure();
                reconRequestHandler = null;
            }

            @Override
            public void onSuccess(ReconResponse reconResponse) {
                reconResponseListener.onSuccess(reconResponse);
                reconRequestHandler = null;
            }
        };

        reconRequestHandler.execute(networkDetails, iReconResponseListener);
    }
}
