/*
 * Builds a validated theme for the UPI intent screen. The builder holds two caller-settable colour
 * strings, build checks each with Android's Color.parseColor, and the resulting theme passes them
 * to CFTheme together with five fixed colour strings.
 */
package com.cashfree.pg.ui.api.upi.intent;

import android.graphics.Color;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;
import com.cashfree.pg.core.api.utils.CFError;

import util.DbUtil;

public class CFIntentTheme extends CFTheme {

    public static final class CFIntentThemeBuilder {
        /**
         * Defaults used when a setter is not called; both pass the build check, so an untouched
         * builder builds without error.
         */
        private String primaryTextColor = "#11385b";
        private String backgroundColor = "#FFFFFF";

        public CFIntentThemeBuilder() {

        }

        public CFIntentThemeBuilder setPrimaryTextColor(String primaryTextColor) {
            this.primaryTextColor = primaryTextColor;
            return this;
        }

        public CFIntentThemeBuilder setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * Returns true when the string is empty per DbUtil.isEmpty or when Color.parseColor
         * rejects it; for example "blue" parses, but "#12" throws and counts as invalid.
         */
        private boolean invalidColor(String color) {
            boolean isInvalid = false;

            if (!DbUtil.isEmpty(color)) {
                try {
                    Color.parseColor(color);
                } catch (IllegalArgumentException e) {
                    isInvalid = true;
                }
            } else {
                isInvalid = true;
            }

            return isInvalid;
        }

        /**
         * The primary text colour is checked first, so when both colours are bad the error is
         * INVALID_PRIMARY_COLOR.
         */
        public CFIntentTheme build() throws CFInvalidArgumentException {

            if (invalidColor(primaryTextColor)) {
                throw CFError.INVALID_PRIMARY_COLOR.getException();
            }

            if (invalidColor(backgroundColor)) {
                throw CFError.INVALID_BACKGROUND_COLOR.getException();
            }

            return new CFIntentTheme(primaryTextColor, backgroundColor);

        }

    }

    public CFIntentTheme(String primaryTextColor,
                         String backgroundColor) {
        super(primaryTextColor,
                "#808080",
                backgroundColor,
                "#6A3FD3",
                "#FFFFFF",
                "#6A3FD3",
                "#FFFFFF");
    }

}
