package com.cashfree.pg.ui.hidden.checkout;

/**
 * The gateway's error codes that the checkout answers itself, named as the gateway sends them
 * (a payment's error "code"); PaymentCallbackRunner switches on the ordinal. A mistake in a field
 * marks that field, a cancelled action keeps the checkout open; any other code ends the checkout.
 */
public enum PaymentErrorCode {
    upi_id_invalid,
    phone_not_eligible,
    payment_failed,
    card_number_invalid,
    card_holder_name_invalid,
    action_cancelled
}
