package app.checkout;

import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.callback.CFQRCallback;

/**
 * Base for callbacks that receive both Cashfree checkout responses and QR events.
 */
public abstract class CheckoutCallbacks implements CFCheckoutResponseCallback, CFQRCallback {
}
