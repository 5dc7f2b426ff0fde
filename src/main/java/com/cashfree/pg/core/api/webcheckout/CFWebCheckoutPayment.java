/*
 * Payment that carries nothing but a session. The constructor is private, so
 * CFWebCheckoutPaymentBuilder is the only way to make one, and its build() throws
 * SESSION_OBJECT_MISSING when no session was set.
 */
package com.cashfree.pg.core.api.webcheckout;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;
import com.cashfree.pg.core.api.utils.CFError;

/**
 * A payment completed on Cashfree's hosted web checkout for the session; the verification screen
 * opens it.
 */
public final class CFWebCheckoutPayment extends CFPayment {

    private CFWebCheckoutPayment(CFSession cfSession) {
        super(cfSession);
    }

    @Override
    public String getDescription() {
        // Places the session's own description between two separator lines. getCfSession is not
        // null here, because build() requires a session.
        return "WEB CHECKOUT Payment Details" + "\n" +
                "---------------" + "\n" +
                getCfSession().getDescription() + "\n" +
                "---------------";
    }

    public static final class CFWebCheckoutPaymentBuilder {
        private CFSession cfSession;

        /**
         * Calling this again replaces the earlier session, and passing null makes build() fail.
         */
        public CFWebCheckoutPaymentBuilder setSession(CFSession cfSession) {
            this.cfSession = cfSession;
            return this;
        }

        public CFWebCheckoutPayment build() throws CFInvalidArgumentException {
            if (cfSession == null) {
                throw CFError.SESSION_OBJECT_MISSING.getException();
            }
            return new CFWebCheckoutPayment(cfSession);
        }
    }
}
