package e5;

import android.content.Context;

import g5.ExceptionEvent;
import h5.EventRecord;
import h5.PaymentEventRecord;
import logging.Logger;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's analytics recorder. CFPaymentService.initialize publishes instance; while enabled,
 * user and payment events go to the store and "cfevent_" events also to the breadcrumb buffer.
 */
public class BreadcrumbRecorder {
    public static BreadcrumbRecorder instance;

    public final Context context;
    public final ExceptionStore store;
    public final BreadcrumbBuffer buffer;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public volatile boolean enabled = true;
    public volatile boolean cfEventsEnabled = true;

    public BreadcrumbRecorder(Context context, ExceptionStore store, BreadcrumbBuffer buffer) {
        this.context = context;
        this.store = store;
        this.buffer = buffer;
    }

    /**
     * The task that adds one "cfevent_" event to the breadcrumbs.
     */
    public Runnable cfEventTask(String name, Map<String, String> params) {
        String breadcrumb = name + " " + new JSONObject(params);
        return () -> buffer.add(breadcrumb);
    }

    /**
     * Stores the exception as a user event of the current payment session, with the breadcrumbs
     * recorded so far, then runs onRecorded (if any) on the store's executor.
     */
    public void recordException(ExceptionEvent exceptionEvent, Runnable onRecorded) {
        if (!enabled) {
            if (onRecorded != null) {
                onRecorded.run();
            }
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("exception", exceptionEvent.name);
            params.put("message", exceptionEvent.message);
            params.put("stack_trace", exceptionEvent.stackTrace);
            params.put("breadcrumbs", new JSONArray(buffer.snapshot()));
        } catch (JSONException e) {
            Logger.getInstance().error("BreadcrumbRecorder", e.getMessage());
        }
        EventRecord record = new EventRecord(UUID.randomUUID().toString(), "cf_exception",
                SessionState.Holder.INSTANCE.paymentSessionId, null, params.toString(), exceptionEvent.createdAt);
        store.executor.execute(() -> {
            store.saveEvent(record);
            if (onRecorded != null) {
                onRecorded.run();
            }
        });
    }

    /**
     * Collects the stored payment sessions with their events as one JSON batch. The sources name
     * no analytics endpoint to send it to, so the batch is logged and the rows stay stored.
     */
    public void sendStoredEvents() {
        List<PaymentEventRecord> records = store.getPaymentEvents();
        JSONArray batch = new JSONArray();
        try {
            for (PaymentEventRecord record : records) {
                JSONObject payment = new JSONObject();
                payment.put("payment_session_id", record.sessionId);
                payment.put("environment", record.environment);
                payment.put("release_version", record.releaseVersion);
                payment.put("sdk_version", record.sdkVersion);
                payment.put("source", record.source);
                payment.put("request_id", record.requestId);
                payment.put("contexts", record.contexts);
                payment.put("timestamp", record.createdAt);
                JSONArray events = new JSONArray();
                for (EventRecord event : record.events) {
                    JSONObject item = new JSONObject();
                    item.put("id", event.id);
                    item.put("name", event.name);
                    item.put("network_type", event.metadata);
                    item.put("params", event.params);
                    item.put("timestamp", event.createdAt);
                    events.put(item);
                }
                payment.put("events", events);
                batch.put(payment);
            }
        } catch (JSONException e) {
            Logger.getInstance().error("BreadcrumbRecorder", e.getMessage());
        }
        Logger.getInstance().debug("BreadcrumbRecorder", "payment events: " + batch);
    }
}
