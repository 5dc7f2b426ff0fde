/*
 * Wraps a CFSession as a QR-code payment. It is created through a builder that refuses to build
 * without a session, and its description places the session's own description under a QR heading.
 */
package com.cashfree.pg.core.api.qrcode;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;
import com.cashfree.pg.core.api.utils.CFError;

public class CFQRCodePayment extends CFPayment {

    public CFQRCodePayment(CFSession cfSession) {
        super(cfSession);
    }

    @Override
    public String getDescription() {
        return "QR Code Payment Details\n" +
                "---------------\n" +
                getCfSession().getDescription() +
                "\n---------------";
    }

    public static class CFQRCodePaymentBuilder {
        private CFSession cfSession;

        /**
         * Throws the session-missing CFInvalidArgumentException when setSession was never called
         * or was given null.
         */
        public CFQRCodePayment build() throws CFInvalidArgumentException {
            if(cfSession == null) {
                throw CFError.SESSION_OBJECT_MISSING.getException();
            }
            return new CFQRCodePayment(cfSession);
        }

        public CFQRCodePaymentBuilder setSession(CFSession cfSession) {
            this.cfSession = cfSession;
            return this;
        }
    }
}
