package e5;

import com.cashfree.pg.base.SerializableListener;

/**
 * Asks the store, on its executor, whether any payment session is waiting to be sent and hands
 * the answer to the listener.
 */
public final class DataPresenceTask implements Runnable {
    public final ExceptionStore store;
    public final SerializableListener<Boolean> listener;

    public DataPresenceTask(ExceptionStore store, SerializableListener<Boolean> listener) {
        this.store = store;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onResult(store.hasPaymentEvents());
    }
}
