// Stand-in for Razorpay Checkout (not served here). Razorpay's payment page can't be reached, so
// opening a checkout makes no payment: once the main thread is free, the activity's
// PaymentResultListener hears onPaymentError(PAYMENT_CANCELED, ...), as when the user closes the
// page. Options without a key id or an order_id are answered INVALID_OPTIONS.
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import org.json.JSONObject;

public class Checkout {
    public static final int PAYMENT_CANCELED = 0;
    public static final int NETWORK_ERROR = 2;
    public static final int INVALID_OPTIONS = 3;

    private String keyId;
    private int image;

    public void setKeyID(String keyId) { this.keyId = keyId; }

    public void setImage(int image) { this.image = image; }

    public void open(Activity activity, JSONObject options) {
        final int code;
        final String response;
        if (keyId == null || keyId.isEmpty() || !options.has("order_id")) {
            code = INVALID_OPTIONS;
            response = "{\"error\":{\"code\":\"BAD_REQUEST_ERROR\",\"description\":\"Invalid options\"}}";
        } else {
            code = PAYMENT_CANCELED;
            response = "{\"error\":{\"code\":\"BAD_REQUEST_ERROR\",\"description\":\"Payment processing cancelled by user\","
                    + "\"metadata\":{\"order_id\":\"" + options.optString("order_id") + "\"}}}";
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity instanceof PaymentResultListener) ((PaymentResultListener) activity).onPaymentError(code, response);
        });
    }

    public static void clearUserData(Context context) {}
}
