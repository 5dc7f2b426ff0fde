/*
 * Holds the details of one card used for an EMI payment and renders them as a masked text summary.
 * Callers fill a CFEMICardBuilder through its chained setters and call build, which checks every
 * field in a fixed order and only then creates the immutable card, with the channel set to the
 * name of Constants.Channel.link. The public constructor runs none of those checks, so a card made
 * directly can hold nulls, empty strings or a tenure of zero or below.
 */
package com.cashfree.pg.core.api.emicard;

import com.cashfree.pg.base.Describable;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;
import com.cashfree.pg.core.api.utils.CFError;
import com.cashfree.pg.core.hidden.utils.Constants;

import lombok.AccessLevel;
import lombok.Getter;

import util.DbUtil;

/**
 * Class representing a card type
 * <p>
 * Builder must be used to create the required object
 * eg: emiCardBuilder = new CFEMICard.CFEMICardBuilder(); emiCard = emiCardBuilder.<method> ... build();
 */
@Getter
public final class CFEMICard implements Describable {

    /**
     * Set by build to "link", the name of the Constants.Channel.link constant; no builder setter
     * changes it.
     */
    private final String channel;
    private final String cardNumber;
    private final String cardHolderName;
    /**
     * Lombok's getter is turned off for both expiry fields, so they are read through
     * getCardExpiryMonth and getCardExpiryYear instead of getCardExpiryMM and getCardExpiryYY.
     */
    @Getter(AccessLevel.NONE)
    private final String cardExpiryMM;
    @Getter(AccessLevel.NONE)
    private final String cardExpiryYY;
    private final String cardCvv;
    private final String cardBankName;
    /**
     * build accepts only values above zero here.
     */
    private final int emiTenure;

    public CFEMICard(String channel, String cardNumber,
                     String cardHolderName, String cardExpiryMM,
                     String cardExpiryYY, String cardCvv,
                     String cardBankName, int emiTenure) {
        this.channel = channel;
        this.cardNumber = cardNumber;
        this.cardHolderName = cardHolderName;
        this.cardExpiryMM = cardExpiryMM;
        this.cardExpiryYY = cardExpiryYY;
        this.cardCvv = cardCvv;
        this.cardBankName = cardBankName;
        this.emiTenure = emiTenure;
    }

    public String getCardExpiryMonth() {
        return cardExpiryMM;
    }

    public String getCardExpiryYear() {
        return cardExpiryYY;
    }

    /**
     * For a number of 4111111111111111 the line reads "Card Number: XXXX1111"; a number of three
     * digits or fewer is printed whole after XXXX, because the start index is clamped at zero.
     */
    @Override
    public String getDescription() {
        // Values are concatenated as stored, with the number masked to its last four digits and the
        // CVV hidden, so a null field set through the constructor shows as "null".
        return "EMI CARD DETAILS" + "\n"
                + "------------" + "\n"
                + "Card Number: XXXX" + (cardNumber == null ? null : cardNumber.substring(Math.max(0, cardNumber.length() - 4))) + "\n"
                + "Card Holder Name: " + cardHolderName + "\n"
                + "Card Expiry Month: " + cardExpiryMM + "\n"
                + "Card Expiry Year: " + cardExpiryYY + "\n"
                + "Card CVV: ***\n"
                + "Bank Name: " + cardBankName + "\n"
                + "EMI Tenure: " + emiTenure + "\n"
                + "------------";
    }

    /**
     * Card builder used to validate and create card object
     */
    public static final class CFEMICardBuilder {
        private String cardNumber;
        private String cardHolderName;
        private String cardExpiryMM;
        private String cardExpiryYY;
        private String cardCvv;
        private String cardBankName;
        /**
         * Zero by default, so a builder whose setEMITenure was never called fails the tenure check
         * in build.
         */
        private int emiTenure = 0;

        /**
         * The setters only store values and return the builder for chaining; nothing is checked
         * until build runs.
         */
        public CFEMICardBuilder setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
            return this;
        }

        public CFEMICardBuilder setCardHolderName(String cardHolderName) {
            this.cardHolderName = cardHolderName;
            return this;
        }

        public CFEMICardBuilder setCardExpiryMonth(String cardExpiryMM) {
            this.cardExpiryMM = cardExpiryMM;
            return this;
        }

        public CFEMICardBuilder setCardExpiryYear(String cardExpiryYY) {
            this.cardExpiryYY = cardExpiryYY;
            return this;
        }

        public CFEMICardBuilder setCVV(String cardCvv) {
            this.cardCvv = cardCvv;
            return this;
        }

        public CFEMICardBuilder setBankName(String cardBankName) {
            this.cardBankName = cardBankName;
            return this;
        }

        public CFEMICardBuilder setEMITenure(int emiTenure) {
            this.emiTenure = emiTenure;
            return this;
        }

        /**
         * Checks the fields in declaration order and throws the CFError exception for the first
         * one that is missing, so a builder with several gaps reports only the earliest; every
         * string is tested with DbUtil.isNullOrEmpty.
         */
        public CFEMICard build() throws CFInvalidArgumentException {
            if (DbUtil.isNullOrEmpty(cardNumber)) {
                throw CFError.CARD_NUMBER_MISSING.getException();
            }

            if (DbUtil.isNullOrEmpty(cardHolderName)) {
                throw CFError.CARD_HOLDER_NAME_MISSING.getException();
            }

            if (DbUtil.isNullOrEmpty(cardExpiryMM)) {
                throw CFError.CARD_EXPIRY_MONTH_MISSING.getException();
            }

            if (DbUtil.isNullOrEmpty(cardExpiryYY)) {
                throw CFError.CARD_EXPIRY_YEAR_MISSING.getException();
            }

            if (DbUtil.isNullOrEmpty(cardCvv)) {
                throw CFError.CARD_CVV_MISSING.getException();
            }

            if (DbUtil.isNullOrEmpty(cardBankName)) {
                throw CFError.CARD_BANK_NAME_MISSING.getException();
            }

            // A negative tenure gets the same missing-tenure error as one that was never set.
            if (emiTenure <= 0) {
                throw CFError.CARD_EMI_TENURE_MISSING.getException();
            }

            // The channel is not taken from the caller, so every built card carries the link
            // channel name.
            return new CFEMICard(Constants.Channel.link.name(),
                    cardNumber, cardHolderName,
                    cardExpiryMM, cardExpiryYY,
                    cardCvv, cardBankName, emiTenure);
        }
    }
}
