/*
 * Holds the provider and phone number for a pay later payment and lists them, together with the
 * channel, as plain text. CFPayLaterBuilder requires both strings and sets the channel to the name
 * of Constants.Channel.link. The public constructor accepts any channel and runs no checks.
 */
package com.cashfree.pg.core.api.paylater;

import com.cashfree.pg.base.Describable;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;
import com.cashfree.pg.core.api.utils.CFError;
import com.cashfree.pg.core.hidden.utils.Constants;

import lombok.Getter;

import util.DbUtil;

/**
 * Class representing a pay later type
 * <p>
 * Builder must be used to create the required object
 * eg: payLaterBuilder = new CFPayLater.CFPayLaterBuilder();
 * cfPayLater = payLaterBuilder.<method> ... build();
 */
@Getter
public final class CFPayLater implements Describable {

    private final String channel;
    private final String provider;
    private final String phone;

    public CFPayLater(String channel, String provider, String phone) {
        this.channel = channel;
        this.provider = provider;
        this.phone = phone;
    }

    @Override
    public String getDescription() {
        // Unlike the card description, nothing is masked here: the phone is printed in full, and
        // null fields print as "null".
        return "PAYLATER DETAILS" + "\n" +
                "------------------" + "\n" +
                "Channel: " + channel + "\n" +
                "Provider: " + provider + "\n" +
                "Phone: " + phone + "\n" +
                "------------------";
    }

    /**
     * Pay Later builder used to validate and create pay later object
     */
    public static final class CFPayLaterBuilder {
        private String provider;
        private String phone;

        public CFPayLaterBuilder setProvider(String banker) {
            this.provider = banker;
            return this;
        }

        public CFPayLaterBuilder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        /**
         * The provider is checked before the phone, so a builder missing both reports the provider
         * error; each string is tested with DbUtil.isNullOrEmpty.
         */
        public CFPayLater build() throws CFInvalidArgumentException {
            if (DbUtil.isNullOrEmpty(provider)) {
                throw CFError.PAY_LATER_PROVIDER_MISSING.getException();
            }

            if (DbUtil.isNullOrEmpty(phone)) {
                throw CFError.PAY_LATER_PHONE_MISSING.getException();
            }

            return new CFPayLater(
                    Constants.Channel.link.name(),
                    provider, phone);
        }
    }
}
