package com.cashfree.pg.base;

import java.util.LinkedHashSet;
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
        for (EventCallback<O> callback : cfEventCallbacks) {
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

    public void removeAllSubscribers() {
        cfEventCallbacks.clear();
    }

    public void subscribe(EventCallback<O> eventCallback) {
        cfEventCallbacks.add(eventCallback);
    }

    public void unSubscribe(EventCallback<O> eventCallback) {
        cfEventCallbacks.remove(eventCallback);
    }

    public interface EventCallback<T> {
        void onEvent(T response);
    }
}
