/*
 * Catalogue of validation errors raised by the payment request builders, each constant holding a
 * fixed user-facing message. Builders such as CFUPI.CFUPIBuilder throw the result of getException
 * when a required value is missing, so this text becomes the exception message callers see.
 * Constants are grouped by area: session setup, net banking, wallet, UPI, pay later, cards,
 * required request objects and theme colours.
 */
package com.cashfree.pg.core.api.utils;

import androidx.annotation.NonNull;

import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;

public enum CFError {
    ENVIRONMENT_MISSING("The \"environment\" is missing in the request."),
    PAYMENT_SESSION_ID_MISSING("The \"payment_session_id\" is missing in the request."),
    ORDER_ID_MISSING("The \"order_id\" is missing in the request."),

    NB_BANK_CODE_MISSING("The \"bank_code\" is missing in the request."),
    NB_BANK_NAME_MISSING("The \"bank_name\" is missing in the request."),
    NB_BANK_IFSC_MISSING("The \"bank_ifsc\" is missing in the request."),
    NB_BANK_ACCOUNT_NUMBER_MISSING("The \"bank_account_number\" is missing in the request."),

    WALLET_CHANNEL_MISSING("The \"channel\" is missing in the wallet payment request."),
    WALLET_PHONE_MISSING("The \"phone\" is missing in the wallet payment request."),

    /**
     * UPI_MODE_MISSING and UPI_ID_MISSING are thrown by CFUPI.CFUPIBuilder.build, while
     * SESSION_OBJECT_MISSING and UPI_OBJECT_MISSING are thrown by the CFUPIPayment builder, in
     * that order.
     */
    UPI_MODE_MISSING("The \"mode\" is missing in the request."),
    UPI_ID_MISSING("The \"upi_id\" is missing in the request."),
    INVALID_UPI_APP_ID_SENT("The id sent is invalid. Please refer the note in CFUPI class for more details."),

    PAY_LATER_PROVIDER_MISSING("The \"provider\" is missing in the request."),
    PAY_LATER_PHONE_MISSING("The \"phone\" is missing in the request."),

    CHANNEL_MISSING("The \"channel\" is missing in the request."),
    CARD_NUMBER_MISSING("The \"card_number\" is missing in the request."),
    CARD_HOLDER_NAME_MISSING("The \"card_holder_name\" is missing in the request."),
    CARD_EXPIRY_MONTH_MISSING("The \"card_expiry_mm\" is missing in the request."),
    CARD_EXPIRY_YEAR_MISSING("The \"card_expiry_yy\" is missing in the request."),
    CARD_CVV_MISSING("The \"card_cvv\" is missing in the request."),
    CARD_BANK_NAME_MISSING("The \"bank_name\" field is missing in the request."),
    /**
     * Unlike its neighbours, this message covers two cases: a tenure that is absent and one that
     * is not greater than 0.
     */
    CARD_EMI_TENURE_MISSING("The \"emi_tenure\" is missing or invalid (It has to be greater than 0)."),

    SESSION_OBJECT_MISSING("The \"CFSession\" is missing in the request."),
    CALLBACK_MISSING("The \"callback\" cannot be null."),
    CARD_OBJECT_MISSING("The \"CFCard\" object is missing in the request."),
    EMICARD_OBJECT_MISSING("The \"CFEMICard\" object is missing in the request."),
    NETBANKING_OBJECT_MISSING("The \"CFNetBanking\" object is missing in the request."),
    WALLET_OBJECT_MISSING("The \"CFWallet\" object is missing in the request."),
    UPI_OBJECT_MISSING("The \"CFUPI\" object is missing in the request."),
    PAY_LATER_OBJECT_MISSING("The \"CFPayLater\" object is missing in the request."),
    INVALID_PAYMENT_OBJECT("An invalid payment object is sent in the request."),

    /**
     * The colour messages name two accepted forms, six hex digits or eight with alpha first, for
     * example #FF0000 or #80FF0000.
     */
    INVALID_PRIMARY_COLOR("The \"primaryTextColor\" is invalid, supported formats are #RRGGBB or #AARRGGBB."),
    INVALID_SECONDARY_COLOR("The \"secondaryTextColor\" is invalid, supported formats are #RRGGBB or #AARRGGBB."),
    INVALID_BACKGROUND_COLOR("The \"backgroundColor\" is invalid, supported formats are #RRGGBB or #AARRGGBB."),
    INVALID_NAVIGATION_BACKGROUND_COLOR("The \"navigationBarBackgroundColor\" is invalid, supported formats are #RRGGBB or #AARRGGBB."),
    INVALID_NAVIGATION_TEXT_COLOR("The \"navigationBarTextColor\" is invalid, supported formats are #RRGGBB or #AARRGGBB."),
    INVALID_BUTTON_BACKGROUND_COLOR("The \"buttonBackgroundColor\" is invalid, supported formats are #RRGGBB or #AARRGGBB."),
    INVALID_BUTTON_TEXT_COLOR("The \"buttonTextColor\" is invalid, supported formats are #RRGGBB or #AARRGGBB.");

    /**
     * Set once at construction and shared by every use of the constant, since each enum constant
     * is a single instance.
     */
    @NonNull
    private final String message;

    CFError(@NonNull String message) {
        this.message = message;
    }

    @NonNull
    public String getMessage() {
        return message;
    }

    /**
     * Builds a new CFInvalidArgumentException on each call, so every throw site gets its own stack
     * trace. Callers throw the returned value; this method itself only returns it.
     */
    @NonNull
    public CFInvalidArgumentException getException() {
        return new CFInvalidArgumentException(getMessage());
    }
}
