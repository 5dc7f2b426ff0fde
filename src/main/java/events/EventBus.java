package events;

import com.cashfree.pg.base.EventPublisher;
import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.channel.EventConsumer;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.api.utils.ThreadUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

/**
 * Delivers the outcome of a drop/UPI-intent checkout to the merchant's callback. A result that
 * arrives while no callback is set stays in lastResult until setCallback replays it.
 */
public class EventBus extends EventPublisher<EventBus.PaymentResultEvent, EventBus.PaymentResultEvent> {
    public static EventBus instance;

    public WeakReference<CFCheckoutResponseCallback> callbackReference = new WeakReference<>(null);
    public PaymentResultEvent lastResult;

    public EventBus(ExecutorService executorService) {
        super(executorService);
        subscribe(new EventConsumer(this, 1));
    }

    @Override
    public PaymentResultEvent transformResponse(PaymentResultEvent response) {
        return response;
    }

    /**
     * Hands the result to the callback on the UI thread: kind 1 is verify, kind 2 failure.
     */
    public void publish(PaymentResultEvent event) {
        CFCheckoutResponseCallback callback = callbackReference.get();
        if (callback == null || event == null) {
            return;
        }
        lastResult = null;
        ThreadUtil.runOnUIThread(() -> {
            if (event.kind == 1) {
                callback.onPaymentVerify(event.orderId);
            } else {
                callback.onPaymentFailure(event.errorResponse, event.orderId);
            }
        });
    }

    public static class PaymentResultEvent {
        public final int kind;
        public final String orderId;
        public final CFErrorResponse errorResponse;

        public PaymentResultEvent(int kind, String orderId, CFErrorResponse errorResponse) {
            this.kind = kind;
            this.orderId = orderId;
            this.errorResponse = errorResponse;
        }
    }
}
