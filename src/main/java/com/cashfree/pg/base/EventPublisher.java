package com.cashfree.pg.base;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;

public abstract class EventPublisher<I, O> {

    protected final LinkedHashSet<EventCallback<O>> cfEventCallbacks;

    protected final ExecutorService executorService;

    public EventPublisher(ExecutorService executorService) {
        this.executorService = executorService;
        this.cfEventCallbacks = new LinkedHashSet<>();
    }

    public abstract O transformResponse(I response);

    private void notifyCallbacks(I response) {
        O transformedResponse = transformResponse(response);
        List<EventCallback<O>> callbacks;
        synchronized (this) {
            callbacks = new ArrayList<>(cfEventCallbacks);
        }
        for (EventCallback<O> callback : callbacks) {
            callback.onEvent(transformedResponse);
        }
    }

    /**
     * Only the hand-off to the executor is synchronized. The transform and callbacks run on the
     * executor's thread, and one transformed value is shared by all callbacks.
     */
    public synchronized void publishEvent(I response) {
        executorService.execute(() -> notifyCallbacks(response));
    }

    public synchronized void removeAllSubscribers() {
        cfEventCallbacks.clear();
    }

    public synchronized void subscribe(EventCallback<O> eventCallback) {
        cfEventCallbacks.add(eventCallback);
    }

    public synchronized void unSubscribe(EventCallback<O> eventCallback) {
        cfEventCallbacks.remove(eventCallback);
    }

    public interface EventCallback<T> {
        void onEvent(T response);
    }
}
