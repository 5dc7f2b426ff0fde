/*
 * Wallet payment that pairs a session with a CFWallet. Its constructor is private, so instances
 * come only from CFWalletPaymentBuilder, whose build() rejects a missing session or wallet with
 * the matching CFError exception.
 */
package com.cashfree.pg.core.api.wallet;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;
import com.cashfree.pg.core.api.utils.CFError;

import lombok.Getter;

@Getter
public final class CFWalletPayment extends CFPayment {
    private final CFWallet cfWallet;

    @Override
    public String getDescription() {
        // Nests the session's and the wallet's own descriptions between separator lines. Neither
        // is null, because build() checks both.
        return "WALLET Payment Details" + "\n" +
                "---------------" + "\n" +
                getCfSession().getDescription() + "\n" +
                cfWallet.getDescription() + "\n" +
                "---------------";
    }

    /**
     * Passing the session to CFPayment lets getCfSession return it.
     */
    private CFWalletPayment(CFSession cfSession, CFWallet cfWallet) {
        super(cfSession);
        this.cfWallet = cfWallet;
    }

    public static final class CFWalletPaymentBuilder {
        private CFSession cfSession;
        private CFWallet cfWallet;

        public CFWalletPaymentBuilder() {
        }

        public CFWalletPaymentBuilder setSession(CFSession cfSession) {
            this.cfSession = cfSession;
            return this;
        }

        public CFWalletPaymentBuilder setCfWallet(CFWallet cfWallet) {
            this.cfWallet = cfWallet;
            return this;
        }

        public CFWalletPayment build() throws CFInvalidArgumentException {
            // Session is checked first, so when both are missing the session error is the one
            // thrown.
            if (cfSession == null) {
                throw CFError.SESSION_OBJECT_MISSING.getException();
            }
            if (cfWallet == null) {
                throw CFError.WALLET_OBJECT_MISSING.getException();
            }
            return new CFWalletPayment(cfSession, cfWallet);
        }
    }
}
