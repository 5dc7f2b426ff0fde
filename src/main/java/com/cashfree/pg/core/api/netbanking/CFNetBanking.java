/*
 * Holds the bank code chosen for a net banking payment and describes it as text. Because the
 * constructor is private, the nested builder is the only way to create one. Its build rejects a
 * code of zero or below and sets the channel to the name of Constants.Channel.link.
 */
package com.cashfree.pg.core.api.netbanking;

import com.cashfree.pg.base.Describable;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;
import com.cashfree.pg.core.api.utils.CFError;
import com.cashfree.pg.core.hidden.utils.Constants;

import lombok.Getter;

/**
 * Class representing a net banking type
 * <p>
 * Builder must be used to create the required object
 * eg: CFNetBanking cfNetBanking = new CFNetBanking.CFNetBankingBuilder().setBankCode(code).build();
 */
@Getter
public final class CFNetBanking implements Describable {
    private final String channel;
    private final int bankCode;

    @Override
    public String getDescription() {
        return "NETBANKING DETAILS" + "\n" +
                "------------------" + "\n" +
                "Bank Code: " + bankCode + "\n" +
                "------------------";
    }

    private CFNetBanking(String channel, int bankCode) {
        this.channel = channel;
        this.bankCode = bankCode;
    }

    public static final class CFNetBankingBuilder {
        /**
         * Zero until setBankCode is called; build treats zero as missing, and it treats any
         * negative code the same way.
         */
        private int bankCode = 0;

        public CFNetBankingBuilder setBankCode(int bankCode) {
            this.bankCode = bankCode;
            return this;
        }

        public CFNetBanking build() throws CFInvalidArgumentException {
            if (bankCode <= 0) {
                throw CFError.NB_BANK_CODE_MISSING.getException();
            }

            return new CFNetBanking(Constants.Channel.link.name(), bankCode);
        }
    }
}
