/*
 * Each appConfig() call reads the Razorpay key id resource anew into a PaymentConfig.
 */
package config

import app.core.AppConfig
import com.neetcare.neetquestion.R

/**
 * The app's payment settings.
 */
class PaymentConfig(val razorpayKeyId: String)

fun appConfig() = PaymentConfig(AppConfig.context.getString(R.string.razorpay_key_id))
