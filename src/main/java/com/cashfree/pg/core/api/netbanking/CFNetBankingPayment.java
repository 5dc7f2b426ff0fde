/*
 * Pairs a session with a validated CFNetBanking object for a net banking payment. The private
 * constructor leaves CFNetBankingPaymentBuilder as the only way to build one, and its build
 * requires both parts. getDescription can therefore call into the session and the net banking
 * object without null checks, printing both nested descriptions between divider lines.
 */
package com.cashfree.pg.core.api.netbanking;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;
import com.cashfree.pg.core.api.utils.CFError;

import lombok.Getter;

@Getter
public final class CFNetBankingPayment extends CFPayment {
    private final CFNetBanking cfNetBanking;

    @Override
    public String getDescription() {
        return "NETBANKING Payment Details" + "\n" +
                "---------------" + "\n" +
                getCfSession().getDescription() + "\n" +
                cfNetBanking.getDescription() + "\n" +
                "---------------";
    }

    private CFNetBankingPayment(CFSession cfSession, CFNetBanking cfNetBanking) {
        super(cfSession);
        this.cfNetBanking = cfNetBanking;
    }

    public static final class CFNetBankingPaymentBuilder {
        private CFSession cfSession;
        private CFNetBanking cfNetBanking;

        public CFNetBankingPaymentBuilder() {
        }

        public CFNetBankingPaymentBuilder setSession(CFSession cfSession) {
            this.cfSession = cfSession;
            return this;
        }

        public CFNetBankingPaymentBuilder setCfNetBanking(CFNetBanking cfNetBanking) {
            this.cfNetBanking = cfNetBanking;
            return this;
        }

        /**
         * The session is checked first, so when both values are missing only the session error is
         * thrown.
         */
        public CFNetBankingPayment build() throws CFInvalidArgumentException {
            if (cfSession == null) {
                throw CFError.SESSION_OBJECT_MISSING.getException();
            }

            if (cfNetBanking == null) {
                throw CFError.NETBANKING_OBJECT_MISSING.getException();
            }

            return new CFNetBankingPayment(cfSession, cfNetBanking);
        }
    }
}
