package com.cashfree.pg.core.api;

import com.cashfree.pg.base.Describable;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;
import com.cashfree.pg.core.api.utils.CFError;

import util.DbUtil;

/**
 * Immutable session that only the builder creates. orderId and paymentSessionID are non-empty by
 * DbUtil.isEmpty, and environment is non-null.
 */
public final class CFSession implements Describable {
    private final String TAG = CFSession.class.getSimpleName();
    private final String orderId;
    private final String paymentSessionID;
    private final Environment environment;

    public Environment getCFEnvironment() {
        return environment;
    }

    @Override
    public String getDescription() {
        // The text includes the payment session ID verbatim.
        return "SESSION DETAILS\n" + "---------------" + "\nOrder Id: " + orderId + "\nOrder PaymentSessionID: " + paymentSessionID + "\nEnvironment: " + environment.name() + "\n---------------";
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPaymentSessionID() {
        return paymentSessionID;
    }

    private CFSession(String orderId, String paymentSessionID, Environment cfEnvironment) {
        this.orderId = orderId;
        this.paymentSessionID = paymentSessionID;
        this.environment = cfEnvironment;
    }

    public enum Environment {
        PRODUCTION, SANDBOX
    }

    /**
     * Setters store values unchecked. All validation happens in build, and the builder can be
     * reused after it.
     */
    public static final class CFSessionBuilder {
        private String orderId;
        private String paymentSessionID;
        private Environment environment;

        public CFSessionBuilder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public CFSessionBuilder setPaymentSessionID(String paymentSessionID) {
            this.paymentSessionID = paymentSessionID;
            return this;
        }

        public CFSessionBuilder setEnvironment(Environment environment) {
            this.environment = environment;
            return this;
        }

        /**
         * Checks run in this order: order ID, session ID, environment. Only the first missing
         * field is reported.
         */
        public CFSession build() throws CFInvalidArgumentException {
            if (DbUtil.isEmpty(orderId)) {
                throw CFError.ORDER_ID_MISSING.getException();
            }

            if (DbUtil.isEmpty(paymentSessionID)) {
                throw CFError.PAYMENT_SESSION_ID_MISSING.getException();
            }

            if (environment == null) {
                throw CFError.ENVIRONMENT_MISSING.getException();
            }

            return new CFSession(orderId, paymentSessionID, environment);
        }
    }
}
