/*
 * Card payment request that pairs a session with a CFCard and a flag asking to save the card.
 * CFCardPaymentBuilder checks that session and card are present, while the public constructor
 * accepts them as given.
 */
package com.cashfree.pg.core.api.card;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;
import com.cashfree.pg.core.api.utils.CFError;

public final class CFCardPayment extends CFPayment {

    private final CFCard cfCard;
    private final boolean saveCardDetail;

    public CFCardPayment(CFSession cfSession, CFCard cfCard, boolean saveCardDetail) {
        super(cfSession);
        this.cfCard = cfCard;
        this.saveCardDetail = saveCardDetail;
    }

    public CFCard getCfCard() {
        return cfCard;
    }

    @Override
    public String getDescription() {
        // Nests the session and card descriptions, so a null card passed straight to the
        // constructor makes this throw NullPointerException.
        return "Card Payment Details\n" +
                "---------------\n" +
                getCfSession().getDescription() +
                "\n" +
                cfCard.getDescription()
                + "\n---------------";
    }

    public boolean isSaveCardDetail() {
        return saveCardDetail;
    }

    public final static class CFCardPaymentBuilder {
        private CFCard cfCard;
        /**
         * Defaults to not saving the card when setSaveCardDetail is never called.
         */
        private boolean saveCardDetail = false;
        private CFSession cfSession;

        public CFCardPayment build() throws CFInvalidArgumentException {
            // The session is checked before the card, so a builder missing both reports
            // SESSION_OBJECT_MISSING.
            if (cfSession == null) {
                throw CFError.SESSION_OBJECT_MISSING.getException();
            }

            if (cfCard == null) {
                throw CFError.CARD_OBJECT_MISSING.getException();
            }

            return new CFCardPayment(cfSession, cfCard, saveCardDetail);
        }

        public CFCardPaymentBuilder setCard(CFCard cfCard) {
            this.cfCard = cfCard;
            return this;
        }

        public CFCardPaymentBuilder setSaveCardDetail(boolean saveCardDetail) {
            this.saveCardDetail = saveCardDetail;
            return this;
        }

        public CFCardPaymentBuilder setSession(CFSession cfSession) {
            this.cfSession = cfSession;
            return this;
        }
    }
}
