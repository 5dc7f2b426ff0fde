/*
 * Immutable wallet details (channel, provider and phone) built through CFWalletBuilder, whose
 * build() requires a channel and a phone. getDescription renders them as a framed multi-line text
 * block.
 */
package com.cashfree.pg.core.api.wallet;

import com.cashfree.pg.base.Describable;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;
import com.cashfree.pg.core.api.utils.CFError;

import lombok.Getter;
import util.DbUtil;

/**
 * Lombok generates getChannel, getProvider and getPhone.
 */
@Getter
public final class CFWallet implements Describable {
    private final String channel;
    private final String provider;
    private final String phone;

    public CFWallet(String channel, String provider, String phone) {
        this.channel = channel;
        this.provider = provider;
        this.phone = phone;
    }

    @Override
    public String getDescription() {
        // A null field prints as "null" through string concatenation, which can only happen here
        // for provider when the instance comes from the builder.
        return "WALLET DETAILS" + "\n" +
                "------------------" + "\n" +
                "Channel: " + channel + "\n" +
                "Provider: " + provider + "\n" +
                "Phone: " + phone + "\n" +
                "------------------";
    }

    public static final class CFWalletBuilder {
        private String channel;
        private String provider;
        private String phone;

        public CFWalletBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public CFWalletBuilder setProvider(String provider) {
            this.provider = provider;
            return this;
        }

        public CFWalletBuilder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public CFWallet build() throws CFInvalidArgumentException {
            // Channel is checked before phone, so when both are missing the channel error is
            // thrown. Provider may be null or empty.
            if (DbUtil.isNullOrEmpty(channel)) {
                throw CFError.WALLET_CHANNEL_MISSING.getException();
            }
            if (DbUtil.isNullOrEmpty(phone)) {
                throw CFError.WALLET_PHONE_MISSING.getException();
            }
            return new CFWallet(channel, provider, phone);
        }
    }
}
