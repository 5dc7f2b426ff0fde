/*
 * Fetches session config on the given executor, caches a successfully parsed body in persistence
 * and, on failure, can deliver the cached copy instead. Each getConfigData call creates a new
 * request handler and records it as current under this object's lock, so cancel stops the latest
 * request. Completion clears that record only if it still points at the completing handler, so a
 * newer request stays cancellable.
 */
package com.cashfree.pg.core.hidden.repo;

import logging.Logger;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.network.request.INetworkDetails;
import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.hidden.network.ConfigRequestHandler;
import com.cashfree.pg.core.hidden.network.IConfigNetworkResponseListener;
import com.cashfree.pg.core.hidden.network.IConfigResponseListener;
import com.cashfree.pg.core.hidden.network.response.models.ConfigResponse;
import com.cashfree.pg.core.hidden.utils.CFNetworkUtil;
import com.cashfree.pg.network.NetworkChecks;

import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigRepo {
    private final ExecutorService executorService;
    private final NetworkChecks networkChecks;

    /**
     * Handler of the most recent request, or null after it completes; read and written only under
     * this object's lock.
     */
    private ConfigRequestHandler configRequestHandler;

    public ConfigRepo(ExecutorService executorService,
                      NetworkChecks networkChecks) {
        this.executorService = executorService;
        this.networkChecks = networkChecks;
    }

    public void cancel() {
        ConfigRequestHandler handler;
        // The handler is copied under the lock and cancelled outside it, so handler.cancel never
        // runs while holding this monitor.
        synchronized (this) {
            handler = configRequestHandler;
        }
        if (handler != null) {
            handler.cancel();
        }
    }

    /**
     * Identity check: if request A finishes after request B started, A's completion leaves B's
     * handler in place.
     */
    private synchronized void clearHandler(ConfigRequestHandler handler) {
        if (configRequestHandler == handler) {
            configRequestHandler = null;
        }
    }

    public void getConfigData(CFSession cfSession,
                              IConfigResponseListener configResponseListener) {
        // Fallback to cached config is on by default.
        getConfigData(cfSession, configResponseListener, true);
    }

    public void getConfigData(CFSession cfSession,
                              IConfigResponseListener configResponseListener,
                              boolean shouldFallbackToCache) {
        final ConfigRequestHandler handler = ConfigRequestHandler.GET(cfSession, executorService);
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
                new IConfigNetworkResponseListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject responseJSON = new JSONObject(response);
                            ConfigResponse configResponse = ConfigResponse.GET(responseJSON);
                            // Written only after ConfigResponse.GET has parsed the body and before
                            // the listener is told, so the cache holds the raw text of the last
                            // response that parsed.
                            CFPersistence.getInstance().setConfigData(response);
                            configResponseListener.onSuccess(configResponse);
                        } catch (JSONException e) {
                            // A body that is not JSON fails as an unreadable response does.
                            Logger.getInstance().log("ConfigRepo", e.getMessage());
                            // The error passed on is null; onFailure clears the handler itself, so
                            // the clearHandler that follows finds no match and does nothing.
                            onFailure(null);
                        }
                        clearHandler(handler);
                    }

                    @Override
                    public void onFailure(CFErrorResponse errorResponse) {
                        // With fallback on, cached config is reported as success; only when none
                        // is stored does the listener get the error, which is null after a parse
                        // failure.
                        if (!shouldFallbackToCache) {
                            configResponseListener.onFailure(errorResponse);
                        } else {
                            ConfigResponse configResponse = CFPersistence.getInstance().getConfigData();
                            if (configResponse != null) {
                                configResponseListener.onSuccess(configResponse);
                            } else {
                                configResponseListener.onFailure(errorResponse);
                            }
                        }

                        clearHandler(handler);
                    }
                });
    }
}
