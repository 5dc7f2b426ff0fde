/*
 * Pairs a session with a validated CFPayLater for a pay later payment. Only
 * CFPayLaterPaymentBuilder can call the private constructor, and its build requires both the
 * session and the pay later object. getDescription can therefore nest both descriptions without
 * null checks.
 */
package com.cashfree.pg.core.api.paylater;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;
import com.cashfree.pg.core.api.utils.CFError;

import lombok.Getter;

@Getter
public final class CFPayLaterPayment extends CFPayment {
    /**
     * Holds the CFPayLater passed in; Lombok names its getter getCfNetBanking after this field.
     */
    private final CFPayLater cfNetBanking;

    @Override
    public String getDescription() {
        return "PAYLATER Payment Details" + "\n" +
                "---------------" + "\n" +
                getCfSession().getDescription() + "\n" +
                cfNetBanking.getDescription() + "\n" +
                "---------------";
    }

    private CFPayLaterPayment(CFSession cfSession, CFPayLater cfPaylater) {
        super(cfSession);
        this.cfNetBanking = cfPaylater;
    }

    public static final class CFPayLaterPaymentBuilder {
        private CFSession cfSession;
        private CFPayLater cfPayLater;

        public CFPayLaterPaymentBuilder() {
        }

        public CFPayLaterPaymentBuilder setSession(CFSession cfSession) {
            this.cfSession = cfSession;
            return this;
        }

        public CFPayLaterPaymentBuilder setCfPayLater(CFPayLater cfNetBanking) {
            this.cfPayLater = cfNetBanking;
            return this;
        }

        /**
         * The session check runs first, so a builder with neither value set throws the session
         * error.
         */
        public CFPayLaterPayment build() throws CFInvalidArgumentException {
            if (cfSession == null) {
                throw CFError.SESSION_OBJECT_MISSING.getException();
            }

            if (cfPayLater == null) {
                throw CFError.PAY_LATER_OBJECT_MISSING.getException();
            }

            return new CFPayLaterPayment(cfSession, cfPayLater);
        }
    }
}
