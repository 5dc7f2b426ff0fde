/*
 * Wraps an HttpRequestBase with a fixed content type and runs it off the calling thread. execute
 * posts a type-0 TaskRunnable to the executor, and its run method calls invokeExecute. That passes
 * the endpoint, headers, body, network checks and response listener to the wrapped api. The checks
 * and listener are read only when the task runs, so setNetworkChecks and setResponseListener must
 * be called before execute. cancel likewise hands api.cancel to a separate single-thread executor.
 */
package com.cashfree.pg.network;

import com.cashfree.pg.base.Describable;
import com.cashfree.pg.base.MapConvertible;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.Logger;

public abstract class NetworkRequest implements Describable {

    protected final ExecutorService executorService;
    protected final HttpRequestBase api;
    private final ContentType contentType;
    private final String identifier;
    private NetworkChecks networkChecks;
    private NetworkCallback responseListener;

    public NetworkRequest(String identifier, ContentType contentType, HttpRequestBase api, ExecutorService executorService) {
        this.identifier = identifier;
        this.contentType = contentType;
        this.api = api;
        this.executorService = executorService;
    }

    /**
     * @see NetworkRequest#execute(String, MapConvertible, Map).
     */
    public void execute(String endpoint, MapConvertible requestModel) {
        // Sends an empty, immutable header map, so GetRequest's caller-header loop adds nothing.
        execute(endpoint, requestModel, Collections.emptyMap());
    }

    /**
     * Executes the request on the executor service.
     *
     * @param endpoint               The endpoint for the request.
     * @param requestModel           Request object to be sent.
     * @param requestHeaderModel     Request headers
     */
    public void execute(String endpoint, MapConvertible requestModel, Map<String, String> requestHeaderModel) {
        try {
            // Headers go second and the body third, the order in which TaskRunnable casts them
            // back. A rejected task, such as on a shut-down executor, is logged rather than
            // thrown.
            executorService.execute(new TaskRunnable(this, endpoint,requestHeaderModel, requestModel, 0));
        } catch (Exception ex) {
            Logger.getInstance().error("NetworkRequest", "Failed to execute network request for : " + this.getDescription());
        }
    }

    /**
     * Static entry that TaskRunnable uses to reach the private doExecute.
     */
    public static void invokeExecute(NetworkRequest networkRequest, String endpoint, Map requestHeaderModel,
                                     MapConvertible requestModel) {
        networkRequest.doExecute(endpoint, requestHeaderModel, requestModel);
    }

    private void doExecute(String endpoint, Map requestHeaderModel, MapConvertible requestModel) {
        api.execute(endpoint, contentType, requestHeaderModel, requestModel, networkChecks, responseListener);
    }

    public void cancel() {
        // A fresh executor per call keeps cancel from blocking the caller. shutdown refuses new
        // tasks but still runs the queued cancel, so the thread ends once that finishes.
        ExecutorService cancelExecutor = Executors.newSingleThreadExecutor();
        cancelExecutor.execute(() -> invokeCancel(this));
        cancelExecutor.shutdown();
    }

    public static void invokeCancel(NetworkRequest networkRequest) {
        networkRequest.doCancel();
    }

    private void doCancel() {
        if (api != null) api.cancel();
    }

    public String getIdentifier() {
        return identifier;
    }

    public NetworkChecks getNetworkChecks() {
        return networkChecks;
    }

    public void setNetworkChecks(NetworkChecks networkChecks) {
        this.networkChecks = networkChecks;
    }

    public NetworkCallback getResponseListener() {
        return responseListener;
    }

    public void setResponseListener(NetworkCallback responseListener) {
        this.responseListener = responseListener;
    }

}
