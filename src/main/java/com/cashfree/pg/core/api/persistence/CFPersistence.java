/*
 * Stores the payment session's order, session token, environment, status, payment mode, theme and
 * cached config JSON as string key/value pairs in one preferences file through EncodedPreferences,
 * and reads them back with typed fallbacks. One shared instance is created by initialize and
 * handed out by getInstance, and the web view and modal activity use it to read the order ID and
 * reset the payment-initiated flag. Setters store enums by name, booleans as text and objects as
 * JSON text. Getters parse these back and return a default or null when a value is absent or
 * cannot be parsed. clearTransactionalData drops the per-order keys but keeps the user ID,
 * package, source, theme, static config and payment mode.
 */
package com.cashfree.pg.core.api.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.state.TxnState;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.hidden.network.response.models.ConfigResponse;
import com.cashfree.pg.core.hidden.network.response.models.StaticConfigResponse;
import com.cashfree.pg.core.hidden.utils.ConversionUtil;

import logging.Logger;
import preferences.EncodedPreferences;

import org.json.JSONObject;

public class CFPersistence {
    /**
     * Null until initialize has run, so getInstance returns null to any caller before that.
     */
    private static CFPersistence INSTANCE;
    private final String USER_ID = "user_id";
    private final String URL = "url";
    private final String TOKEN = "token";
    private final String ORDER_ID = "order_id";
    private final String ENVIRONMENT = "environment";
    private final String PAYMENT_INITIATED = "payment_initiated";
    private final String REQUEST_ID = "request_id";
    private final String PAYMENT_MODE = "payment_mode";
    private final String TXN_STATUS = "txn_status";
    private final String INTEGRITY_TOKEN = "integrity_token";
    /**
     * The only public key constant, and both clearTxnID and clearTransactionalData remove it.
     */
    public static final String TXN_ID = "TXN_ID";
    private final String SOURCE = "source";
    private final String APPLICATION_PACKAGE = "package";
    private final String CF_THEME = "cf_theme";
    private final String CONFIG_DATA = "config_data";
    private final String STATIC_CONFIG_DATA = "static_config_data";
    private final String PAYMENT_INITIATION_DATA = "payment_initiation_data";

    /**
     * The clear methods edit its underlying SharedPreferences directly and pass each key through
     * EncodedPreferences.encode, while getters and setters pass plain key names to getValue and
     * putValue.
     */
    protected final EncodedPreferences encodedPreferences;

    public CFPersistence(Context context, String prefName) {
        this.encodedPreferences = new EncodedPreferences(context, prefName);
    }

    public static CFPersistence getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that concurrent calls create instances one at a time. Each call replaces the
     * shared instance with a new one over the same file, so stored values remain, but references
     * already taken from getInstance keep pointing at the old object.
     */
    public static synchronized void initialize(Context context) {
        INSTANCE = new CFPersistence(context, "cf_core_session");
    }

    /**
     * Removes every per-order key in a single editor. Two keys are written as literals, and the
     * tracking_payment_id literal must match the one used by storePaymentTrackingID and
     * getPaymentTrackingID.
     */
    public void clearTransactionalData() {
        SharedPreferences.Editor editor = encodedPreferences.sharedPreferences.edit();
        editor.remove(EncodedPreferences.encode(CONFIG_DATA));
        editor.remove(EncodedPreferences.encode(PAYMENT_INITIATION_DATA));
        editor.remove(EncodedPreferences.encode(URL));
        editor.remove(EncodedPreferences.encode(TOKEN));
        editor.remove(EncodedPreferences.encode(ORDER_ID));
        editor.remove(EncodedPreferences.encode(TXN_STATUS));
        editor.remove(EncodedPreferences.encode(ENVIRONMENT));
        editor.remove(EncodedPreferences.encode(PAYMENT_INITIATED));
        editor.remove(EncodedPreferences.encode(REQUEST_ID));
        editor.remove(EncodedPreferences.encode(INTEGRITY_TOKEN));
        editor.remove(EncodedPreferences.encode("transaction_id"));
        editor.remove(EncodedPreferences.encode("tracking_payment_id"));
        editor.remove(EncodedPreferences.encode(TXN_ID));
        // commit writes synchronously, so the removal is finished before the method returns,
        // unlike apply.
        editor.commit();
    }

    public void clearTxnID() {
        SharedPreferences.Editor editor = encodedPreferences.sharedPreferences.edit();
        editor.remove(EncodedPreferences.encode(TXN_ID));
        editor.commit();
    }

    public String getApplicationPackage() {
        return encodedPreferences.getValue(APPLICATION_PACKAGE);
    }

    /**
     * Parses the cached JSON text on every call. If any exception occurs, including one caused by
     * a missing value, the stack trace is printed and null is returned, so callers must handle
     * null.
     */
    public ConfigResponse getConfigData() {
        try {
            return ConfigResponse.GET(new JSONObject(encodedPreferences.getValue(CONFIG_DATA)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only the exact text SANDBOX maps to sandbox. A missing, cleared or unrecognised value gives
     * PRODUCTION, so after clearTransactionalData this returns PRODUCTION.
     */
    public CFSession.Environment getEnvironment() {
        String sessionEnv = encodedPreferences.getValue(ENVIRONMENT);

        if (sessionEnv != null && sessionEnv.equals(CFSession.Environment.SANDBOX.name())) {
            return CFSession.Environment.SANDBOX;
        } else {
            return CFSession.Environment.PRODUCTION;
        }
    }

    public String getIntegrityToken() {
        return encodedPreferences.getValue(INTEGRITY_TOKEN);
    }

    public String getOrderId() {
        return encodedPreferences.getValue(ORDER_ID);
    }

    /**
     * Always returns an object. It starts with mode NOT_DECIDED and is filled from the stored
     * JSON. If parsing fails, the message is logged at info level and the object is returned in
     * whatever state it holds at that point.
     */
    public PaymentInitiationData getPaymentInitiationData() {
        PaymentInitiationData paymentInitiationData = new PaymentInitiationData(PaymentMode.NOT_DECIDED);
        try {
            paymentInitiationData
                    .fromJSONObject(
                            new JSONObject(encodedPreferences
                                    .getValue(PAYMENT_INITIATION_DATA)));
        } catch (Exception e) {
            Logger
                    .getInstance()
                    .info("CFUIPersistence", e.getMessage());
        }
        return paymentInitiationData;
    }

    public PaymentMode getPaymentMode() {
        String paymentMode = encodedPreferences.getValue(PAYMENT_MODE);
        // Only an absent value gives NOT_DECIDED. A stored name that is not a PaymentMode constant
        // makes valueOf throw IllegalArgumentException, which is not caught here.
        return paymentMode != null ? PaymentMode.valueOf(paymentMode) : PaymentMode.NOT_DECIDED;
    }

    public String getPaymentSessionID() {
        return encodedPreferences.getValue(TOKEN);
    }

    public String getPaymentSource() {
        return encodedPreferences.getValue(SOURCE);
    }

    public String getPaymentTrackingID() {
        return encodedPreferences.getValue("tracking_payment_id");
    }

    public StaticConfigResponse getStaticConfigData() {
        try {
            // Same pattern as getConfigData: any parse or lookup exception is printed and null is
            // returned.
            return StaticConfigResponse.GET(new JSONObject(encodedPreferences.getValue(STATIC_CONFIG_DATA)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike getPaymentMode, any failure falls back to PENDING. This covers a null value, where
     * valueOf throws NullPointerException, and an unknown name. For example, once
     * clearTransactionalData has removed txn_status, this returns PENDING.
     */
    public TxnState getStatus() {
        String status = encodedPreferences.getValue(TXN_STATUS);
        TxnState foundStatus;
        try {
            foundStatus = TxnState.valueOf(status);
        } catch (Exception e) {
            foundStatus = TxnState.PENDING;
        }
        return foundStatus;
    }

    public CFTheme getTheme() {
        String cfTheme = encodedPreferences.getValue(CF_THEME);
        // An absent theme gives null rather than a default theme. Otherwise the JSON text written
        // by setTheme is converted back.
        return cfTheme != null ? ConversionUtil.getCFTheme(cfTheme) : null;
    }

    public String getTxnID() {
        return encodedPreferences.getValue(TXN_ID);
    }

    public String getURL() {
        return encodedPreferences.getValue(URL);
    }

    public String getUserID() {
        return encodedPreferences.getValue(USER_ID);
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case, so any other stored text
     * reads as false, as does an absent value.
     */
    public boolean isPaymentInitiated() {
        String paymentInitiated = encodedPreferences.getValue(PAYMENT_INITIATED);

        if (paymentInitiated != null) {
            return Boolean.parseBoolean(paymentInitiated);
        }
        return false;
    }

    /*
    Storing Values
     */

    public void setApplicationPackage(String applicationPackage) {
        encodedPreferences.putValue(APPLICATION_PACKAGE, applicationPackage);
    }

    public void setConfigData(String configData) {
        encodedPreferences.putValue(CONFIG_DATA, configData);
    }

    public void setIntegrityToken(String token) {
        encodedPreferences.putValue(INTEGRITY_TOKEN, token);
    }

    public void setPaymentInitiated(boolean paymentInitiated) {
        // Stored as the text "true" or "false", which isPaymentInitiated parses back.
        encodedPreferences.putValue(PAYMENT_INITIATED, String.valueOf(paymentInitiated));
    }

    public void setPaymentInitiationData(PaymentInitiationData paymentInitiationData) {
        // Serialised to JSON text, which getPaymentInitiationData parses back with fromJSONObject.
        encodedPreferences.putValue(PAYMENT_INITIATION_DATA, paymentInitiationData.toJSON().toString());
    }

    public void setPaymentMode(PaymentMode paymentMode) {
        // Stored by enum name so that getPaymentMode can use valueOf on it. A null argument throws
        // NullPointerException here.
        encodedPreferences.putValue(PAYMENT_MODE, paymentMode.name());
    }

    public void setPaymentSource(String source) {
        encodedPreferences.putValue(SOURCE, source);
    }

    public void setStatus(TxnState state) {
        // Stored by name, and getStatus falls back to PENDING if the stored text cannot be parsed.
        encodedPreferences.putValue(TXN_STATUS, state.name());
    }

    public void setTheme(CFTheme cfTheme) {
        // Stored as JSON text, and getTheme converts it back with ConversionUtil.getCFTheme.
        String themeString = ConversionUtil.getJsonString(cfTheme);
        encodedPreferences.putValue(CF_THEME, themeString);
    }

    public void storeEnvironment(CFSession.Environment env) {
        encodedPreferences.putValue(ENVIRONMENT, env.name());
    }

    public void storeOrderId(String value) {
        encodedPreferences.putValue(ORDER_ID, value);
    }

    public void storePaymentSessionID(String value) {
        encodedPreferences.putValue(TOKEN, value);
    }

    /**
     * This literal key is shared with getPaymentTrackingID and clearTransactionalData.
     */
    public void storePaymentTrackingID(String trackingID) {
        encodedPreferences.putValue("tracking_payment_id", trackingID);
    }

    public void storeTxnID(String txnID) {
        encodedPreferences.putValue(TXN_ID, txnID);
    }

    public void storeURL(String value) {
        encodedPreferences.putValue(URL, value);
    }

    public void storeUserID(String value) {
        encodedPreferences.putValue(USER_ID, value);
    }

}
