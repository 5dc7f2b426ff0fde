package com.tellefen.android.core.services.payment

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The payment gateway the app pays through ("razorpay" or "cashfree"), set in Remote Config;
 * razorpay unless it names another.
 */
object EGPayment {
    fun getGateway(): String =
        FirebaseRemoteConfig.getInstance().getString("payment_gateway").ifEmpty { "razorpay" }
}
