/*
 * Fetches static config on the given executor and hands the parsed result to the listener; on
 * failure it can serve a copy from persistence instead. Each call records its new handler as
 * current under this object's lock so cancel targets the latest request, and completion clears
 * that record only when it still matches. A successful response is not written to persistence
 * here.
 */
package com.cashfree.pg.core.hidden.repo;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.network.request.INetworkDetails;
import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.hidden.network.IStaticConfigNetworkResponseListener;
import com.cashfree.pg.core.hidden.network.IStaticConfigResponseListener;
import com.cashfree.pg.core.hidden.network.StaticConfigRequestHandler;
import com.cashfree.pg.core.hidden.network.response.models.StaticConfigResponse;
import com.cashfree.pg.core.hidden.utils.CFNetworkUtil;
import com.cashfree.pg.network.NetworkChecks;

import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class StaticConfigRepo {
    private final ExecutorService executorService;
    private final NetworkChecks networkChecks;

    /**
     * Latest request's handler, null after it completes; read and written only under this object's
     * lock.
     */
    private StaticConfigRequestHandler configRequestHandler;

    public StaticConfigRepo(ExecutorService executorService,
                      NetworkChecks networkChecks) {
        this.executorService = executorService;
        this.networkChecks = networkChecks;
    }

    public void cancel() {
        // Copies the handler under the lock and cancels outside it, so the cancel call runs
        // without holding the monitor.
        StaticConfigRequestHandler handler;
        synchronized (this) {
            handler = configRequestHandler;
        }
        if (handler != null) {
            handler.cancel();
        }
    }

    /**
     * The identity check keeps an older request's completion from clearing a newer request's
     * handler.
     */
    private synchronized void clearHandler(StaticConfigRequestHandler handler) {
        if (configRequestHandler == handler) {
            configRequestHandler = null;
        }
    }

    public void getStaticConfigData(CFSession cfSession, IStaticConfigResponseListener staticConfigResponseListener) {
        // Cache fallback is on by default.
        getStaticConfigData(cfSession, staticConfigResponseListener, true);
    }

    public void getStaticConfigData(CFSession cfSession, IStaticConfigResponseListener staticConfigResponseListener, boolean shouldFallbackToCache) {
        final StaticConfigRequestHandler handler = StaticConfigRequestHandler.GET(cfSession, executorService);
        synchronized (this) {
            configRequestHandler = handler;
        }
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

        handler.execute(networkDetails,
                new IStaticConfigNetworkResponseListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject responseJSON = new JSONObject(response);
                            // Only a body that parses into a StaticConfigResponse reaches the
                            // listener as a success.
                            StaticConfigResponse configResponse = StaticConfigResponse.GET(responseJSON);
                            staticConfigResponseListener.onSuccess(configResponse);
                        } catch (JSONException e) {
                            // A body that is not JSON fails as an unreadable response does.
                            e.printStackTrace();
                            // onFailure clears the handler itself, so the clearHandler below then
                            // finds no match; the error passed along is null.
                            onFailure(null);
                        }
                        clearHandler(handler);
                    }

                    @Override
                    public void onFailure(CFErrorResponse errorResponse) {
                        // With fallback off, or with no cached static config, the listener
                        // receives the error, null after a parse failure; otherwise the cached
                        // copy is reported as success.
                        if (!shouldFallbackToCache) {
                            staticConfigResponseListener.onFailure(errorResponse);
                        } else {
                            StaticConfigResponse configResponse = CFPersistence.getInstance().getStaticConfigData();
                            if (configResponse != null) {
                                staticConfigResponseListener.onSuccess(configResponse);
                            } else {
                                staticConfigResponseListener.onFailure(errorResponse);
                            }
                        }

                        clearHandler(handler);
                    }
                });
    }
}
