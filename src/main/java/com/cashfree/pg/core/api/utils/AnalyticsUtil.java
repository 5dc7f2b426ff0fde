/*
 * Static entry points that turn SDK events into stored analytics records and later flush them.
 * They share BreadcrumbRecorder.instance, and all but addExceptionEvent skip their work when its
 * enabled flag is off. Storage runs on the store's executor, so callers return before records are
 * written. Flushing takes two steps: sendPaymentEventsToBackend asks the store whether data
 * exists, and onDataPresentResult gets the answer and either clears the store or sends the stored
 * events.
 */
package com.cashfree.pg.core.api.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cashfree.pg.base.SerializableListener;
import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.hidden.analytics.UserEvents;

import e5.BreadcrumbRecorder;
import e5.DataPresenceTask;
import e5.ExceptionStore;

import g5.ExceptionEvent;

import h5.EventRecord;
import h5.PaymentEventRecord;

import i5.EventPayload;
import i5.PaymentEvent;

import logging.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsUtil {

    /**
     * Keys under which addEvent copies persisted ids into the event parameters; an entry already
     * under one of these keys is overwritten.
     */
    public static final String TRANSACTION_ID = "transaction_id";
    public static final String ORDER_ID = "order_id";
    public static final String TRACKING_PAYMENT_ID = "tracking_payment_id";

    /**
     * The argument must not be null, because handleDataPresentResult unboxes it.
     */
    public static void onDataPresentResult(Boolean hasDataToSend) {
        handleDataPresentResult(hasDataToSend);
    }

    public static void addEvent(@NonNull UserEvents event) {
        addEvent(event, null);
    }

    /**
     * Writes into the caller's map when one is given, even when recording is disabled, because the
     * ids are added before the enabled check. A null map is replaced by a fresh HashMap, and ids
     * that are null or empty are left out.
     */
    public static void addEvent(@NonNull UserEvents event, Map<String, String> params) {

        String orderIDPresistence = CFPersistence.getInstance().getOrderId();
        String txnIDPersistence = CFPersistence.getInstance().getTxnID();
        String paymentTrackingID = CFPersistence.getInstance().getPaymentTrackingID();

        if(params == null){
            params = new HashMap<>();
        }

        if(orderIDPresistence != null && !orderIDPresistence.isEmpty()){
            params.put(ORDER_ID, orderIDPresistence);
        }

        if(paymentTrackingID != null && !paymentTrackingID.isEmpty()){
            params.put(TRACKING_PAYMENT_ID, paymentTrackingID);
        }

        if(txnIDPersistence != null && !txnIDPersistence.isEmpty()){
            params.put(TRANSACTION_ID, txnIDPersistence);
        }

        BreadcrumbRecorder recorder = BreadcrumbRecorder.instance;
        String nameStr = event.name();
        String sessionId = CFPersistence.getInstance().getPaymentSessionID();
        if (recorder.enabled) {
            // "cfevent_" events are additionally recorded with their creation time
            if (recorder.cfEventsEnabled && nameStr.startsWith("cfevent_")) {
                // The timestamp goes into params before the payload is built, so the stored
                // EventRecord below carries it too, besides the separate cfEventTask.
                params.put("event_created_at_ms", String.valueOf(Calendar.getInstance().getTimeInMillis()));
                Runnable cfEventTask = recorder.cfEventTask(nameStr, params);
                recorder.executor.execute(cfEventTask);
            }
            Context context = recorder.context;
            EventPayload payload = new EventPayload(nameStr, params, sessionId, context);
            String eventId = payload.eventId;
            String payloadSessionId = payload.sessionId;
            String metadata = payload.metadata;
            // Parameters are flattened into a JSON string for storage. A JSONException is logged
            // and leaves a partial object, and the record is still saved.
            JSONObject paramsJson = new JSONObject();
            try {
                for (String key : payload.params.keySet()) {
                    paramsJson.put(key, payload.params.get(key));
                }
            } catch (JSONException e) {
                Logger.getInstance().error("CFEvent", e.getMessage());
            }
            String paramsStr = paramsJson.toString();
            long createdAt = payload.createdAt;
            EventRecord record = new EventRecord(eventId, nameStr, payloadSessionId, metadata, paramsStr, createdAt);
            ExceptionStore store = recorder.store;
            Runnable storeTask = () -> store.saveEvent(record);
            store.executor.execute(storeTask);
        }
    }

    public static void addExceptionEvent(@NonNull ExceptionEvent exceptionEvent) {
        addExceptionEvent(exceptionEvent, null);
    }

    /**
     * Passes the runnable, possibly null, to recordException unchanged; no enabled check is made
     * here.
     */
    public static void addExceptionEvent(@NonNull ExceptionEvent exceptionEvent, Runnable runnable) {
        BreadcrumbRecorder recorder = BreadcrumbRecorder.instance;
        recorder.recordException(exceptionEvent, runnable);
    }

    public static void addPaymentEvent(@NonNull PaymentEvent paymentEvent) {
        BreadcrumbRecorder recorder = BreadcrumbRecorder.instance;
        if (recorder.enabled) {
            // Copies the event's fields into a record, with a fresh empty list as the last
            // argument.
            PaymentEventRecord record = new PaymentEventRecord(paymentEvent.sessionId, paymentEvent.requestId,
                    paymentEvent.environment, paymentEvent.releaseVersion, paymentEvent.sdkVersion,
                    paymentEvent.source, paymentEvent.createdAt, paymentEvent.contexts, new ArrayList<>());
            ExceptionStore store = recorder.store;
            Runnable storeTask = () -> store.savePaymentEvent(record);
            store.executor.execute(storeTask);
        }
    }

    public static void isDataPresent(@NonNull SerializableListener<Boolean> listener) {
        BreadcrumbRecorder recorder = BreadcrumbRecorder.instance;
        if (recorder.enabled) {
            ExceptionStore store = recorder.store;
            DataPresenceTask task = new DataPresenceTask(store, listener);
            store.executor.execute(task);
        }
    }

    /**
     * False clears the stored events on the store executor. True sends them on a new single-thread
     * executor, where shutdown right after submission lets that one task finish and then ends the
     * thread.
     */
    private static void handleDataPresentResult(Boolean hasDataToSend) {
        if (!hasDataToSend) {
            BreadcrumbRecorder recorder = BreadcrumbRecorder.instance;
            if (recorder.enabled) {
                ExceptionStore store = recorder.store;
                store.executor.execute(store::clearEvents);
            }
        } else {
            BreadcrumbRecorder recorder = BreadcrumbRecorder.instance;
            if (recorder.enabled) {
                ExecutorService sendExecutor = Executors.newSingleThreadExecutor();
                sendExecutor.execute(recorder::sendStoredEvents);
                sendExecutor.shutdown();
            }
        }
    }

    /**
     * When recording is disabled, isDataPresent returns without calling back, so nothing happens.
     */
    public static void sendPaymentEventsToBackend() {
        isDataPresent(AnalyticsUtil::onDataPresentResult);
    }
}
