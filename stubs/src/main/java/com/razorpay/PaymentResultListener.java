// Stand-in for Razorpay Checkout (not served here): the callback an activity implements to get
// the result of a checkout.
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentId);

    void onPaymentError(int code, String response);
}
