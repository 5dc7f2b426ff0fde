/*
 * Immutable card details that can only be created through CFCardBuilder, which rejects a card when
 * any of the number, holder name, expiry month, expiry year or CVV is empty by DbUtil.isEmpty.
 * Built cards always carry the link channel name, and getDescription gives a printable summary.
 */
package com.cashfree.pg.core.api.card;

import com.cashfree.pg.base.Describable;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;
import com.cashfree.pg.core.api.utils.CFError;
import com.cashfree.pg.core.hidden.utils.Constants;

import util.DbUtil;

public final class CFCard implements Describable {

    /**
     * Not settable by callers; build always fills it with Constants.Channel.link.name().
     */
    private final String channel;
    private final String cardNumber;
    private final String cardHolderName;
    private final String cardExpiryMM;
    private final String cardExpiryYY;
    private final String cardCvv;

    public String getCardCvv() {
        return cardCvv;
    }

    public String getCardExpiryMonth() {
        return cardExpiryMM;
    }

    public String getCardExpiryYear() {
        return cardExpiryYY;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Lists the card fields, with the number masked to its last four digits and the CVV hidden.
     */
    @Override
    public String getDescription() {
        // Math.max keeps substring in range for numbers shorter than four characters: 12 gives
        // start 0 and prints XXXX12, while 4111111111111111 prints XXXX1111.
        return "CARD DETAILS\n" +
                "------------\n" +
                "Card Number: XXXX" + cardNumber.substring(Math.max(0, cardNumber.length() - 4)) + "\n" +
                "Card Holder Name: " + cardHolderName + "\n" +
                "Card Expiry Month: " + cardExpiryMM + "\n" +
                "Card Expiry Year: " + cardExpiryYY + "\n" +
                "Card CVV: ***\n" +
                "------------";
    }

    /**
     * Private, so every instance has passed the builder's checks; values are stored exactly as
     * given.
     */
    private CFCard(String channel, String cardNumber, String cardHolderName, String cardExpiryMM, String cardExpiryYY, String cardCvv) {
        this.channel = channel;
        this.cardNumber = cardNumber;
        this.cardHolderName = cardHolderName;
        this.cardExpiryMM = cardExpiryMM;
        this.cardExpiryYY = cardExpiryYY;
        this.cardCvv = cardCvv;
    }

    public final static class CFCardBuilder {
        private String cardNumber;
        private String cardHolderName;
        private String cardExpiryMM;
        private String cardExpiryYY;
        private String cardCvv;

        /**
         * Checks run in a fixed order and throw on the first empty field, so a builder missing
         * both number and CVV reports only CARD_NUMBER_MISSING. Only presence is checked; number
         * length, expiry range and CVV format are not.
         */
        public CFCard build() throws CFInvalidArgumentException {
            if (DbUtil.isEmpty(cardNumber)) {
                throw CFError.CARD_NUMBER_MISSING.getException();
            }

            if (DbUtil.isEmpty(cardHolderName)) {
                throw CFError.CARD_HOLDER_NAME_MISSING.getException();
            }

            if (DbUtil.isEmpty(cardExpiryMM)) {
                throw CFError.CARD_EXPIRY_MONTH_MISSING.getException();
            }

            if (DbUtil.isEmpty(cardExpiryYY)) {
                throw CFError.CARD_EXPIRY_YEAR_MISSING.getException();
            }

            if (DbUtil.isEmpty(cardCvv)) {
                throw CFError.CARD_CVV_MISSING.getException();
            }

            return new CFCard(
                    Constants.Channel.link.name(),
                    cardNumber,
                    cardHolderName,
                    cardExpiryMM,
                    cardExpiryYY,
                    cardCvv);
        }

        /**
         * Setters only record values and return the builder for chaining; nothing is validated
         * until build.
         */
        public CFCardBuilder setCVV(String cardCvv) {
            this.cardCvv = cardCvv;
            return this;
        }

        public CFCardBuilder setCardExpiryMonth(String cardExpiryMM) {
            this.cardExpiryMM = cardExpiryMM;
            return this;
        }

        public CFCardBuilder setCardExpiryYear(String cardExpiryYY) {
            this.cardExpiryYY = cardExpiryYY;
            return this;
        }

        public CFCardBuilder setCardHolderName(String cardHolderName) {
            this.cardHolderName = cardHolderName;
            return this;
        }

        public CFCardBuilder setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
            return this;
        }
    }
}
