/*
 * Couples a session with an EMI card for a card payment and adds a flag for saving the card
 * details. CFEMICardPaymentBuilder collects the three values, requires the session and the card,
 * and passes them to the constructor. getDescription then nests the session's and the card's own
 * descriptions between divider lines.
 */
package com.cashfree.pg.core.api.emicard;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;
import com.cashfree.pg.core.api.utils.CFError;

import lombok.Getter;

@Getter
public final class CFEMICardPayment extends CFPayment {
    private final CFEMICard cfEmiCard;
    /**
     * Defaults to false in the builder; Lombok exposes it as isSaveCardDetail.
     */
    private final boolean saveCardDetail;

    public CFEMICardPayment(CFSession cfSession, CFEMICard cfEmiCard, boolean saveCardDetail) {
        super(cfSession);
        this.cfEmiCard = cfEmiCard;
        this.saveCardDetail = saveCardDetail;
    }

    /**
     * Calls into both the session and the card without null checks, which relies on the non-null
     * values that build enforces.
     */
    @Override
    public String getDescription() {
        return "EMI Card Payment Details" + "\n" +
                "---------------" + "\n" +
                getCfSession().getDescription() + "\n" +
                cfEmiCard.getDescription() + "\n" +
                "---------------";
    }

    public static final class CFEMICardPaymentBuilder {
        private CFSession cfSession;
        private CFEMICard cfEmiCard;
        private boolean saveCardDetail = false;

        public CFEMICardPaymentBuilder() {
        }

        public CFEMICardPaymentBuilder setCard(CFEMICard cfCard) {
            this.cfEmiCard = cfCard;
            return this;
        }

        public CFEMICardPaymentBuilder setSaveCardDetail(boolean saveCardDetail) {
            this.saveCardDetail = saveCardDetail;
            return this;
        }

        public CFEMICardPaymentBuilder setSession(CFSession cfSession) {
            this.cfSession = cfSession;
            return this;
        }

        /**
         * The session is checked before the card, so when both are missing only the session error
         * is thrown.
         */
        public CFEMICardPayment build() throws CFInvalidArgumentException {
            if (cfSession == null) {
                throw CFError.SESSION_OBJECT_MISSING.getException();
            }

            if (cfEmiCard == null) {
                throw CFError.EMICARD_OBJECT_MISSING.getException();
            }

            return new CFEMICardPayment(cfSession, cfEmiCard, saveCardDetail);
        }
    }
}
