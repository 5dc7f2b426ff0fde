package com.cashfree.pg.core.api;

import android.graphics.Color;

import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;
import com.cashfree.pg.core.api.utils.CFError;

import util.DbUtil;

/**
 * Holds seven UI colours as the strings given. The public constructor does no checks; only
 * CFThemeBuilder.build validates them.
 */
public class CFTheme {
    private final String primaryTextColor;
    private final String secondaryTextColor;
    private final String backgroundColor;
    private final String navigationBarBackgroundColor;
    private final String navigationBarTextColor;
    private final String buttonBackgroundColor;
    private final String buttonTextColor;

    public CFTheme(String primaryTextColor, String secondaryTextColor, String backgroundColor, String navigationBarBackgroundColor, String navigationBarTextColor, String buttonBackgroundColor, String buttonTextColor) {
        this.primaryTextColor = primaryTextColor;
        this.secondaryTextColor = secondaryTextColor;
        this.backgroundColor = backgroundColor;
        this.navigationBarBackgroundColor = navigationBarBackgroundColor;
        this.navigationBarTextColor = navigationBarTextColor;
        this.buttonBackgroundColor = buttonBackgroundColor;
        this.buttonTextColor = buttonTextColor;
    }

    public String getPrimaryTextColor() {
        return primaryTextColor;
    }

    public String getSecondaryTextColor() {
        return secondaryTextColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getNavigationBarBackgroundColor() {
        return navigationBarBackgroundColor;
    }

    public String getNavigationBarTextColor() {
        return navigationBarTextColor;
    }

    public String getButtonBackgroundColor() {
        return buttonBackgroundColor;
    }

    public String getButtonTextColor() {
        return buttonTextColor;
    }

    /**
     * Starts from a full default palette, so build succeeds with no setter called. Each setter
     * replaces just one colour.
     */
    public static final class CFThemeBuilder {
        private String primaryTextColor = "#11385b";
        private String secondaryTextColor = "#808080";
        private String backgroundColor = "#FFFFFF";
        private String navigationBarBackgroundColor = "#6A3FD3";
        private String navigationBarTextColor = "#FFFFFF";
        private String buttonBackgroundColor = "#6A3FD3";
        private String buttonTextColor = "#FFFFFF";

        /**
         * A colour is valid when it is not empty by DbUtil.isEmpty and Color.parseColor accepts
         * it. For example, "#6A3FD3" passes and "#6A3FD" gives false.
         */
        private boolean validColor(String color) {
            boolean isValidColor = false;
            if (!DbUtil.isEmpty(color)) {
                try {
                    // The parsed value is discarded; only whether parsing throws matters.
                    Color.parseColor(color);
                    isValidColor = true;
                } catch (IllegalArgumentException ignored) {
                }
            }
            return isValidColor;
        }

        /**
         * Colours are checked in a fixed order, so only the first bad one is reported. A CFTheme
         * is created only when all seven pass.
         */
        public CFTheme build() throws CFInvalidArgumentException {
            if (!validColor(primaryTextColor)) {
                throw CFError.INVALID_PRIMARY_COLOR.getException();
            }
            if (!validColor(secondaryTextColor)) {
                throw CFError.INVALID_SECONDARY_COLOR.getException();
            }
            if (!validColor(backgroundColor)) {
                throw CFError.INVALID_BACKGROUND_COLOR.getException();
            }
            if (!validColor(navigationBarBackgroundColor)) {
                throw CFError.INVALID_NAVIGATION_BACKGROUND_COLOR.getException();
            }
            if (!validColor(navigationBarTextColor)) {
                throw CFError.INVALID_NAVIGATION_TEXT_COLOR.getException();
            }
            if (!validColor(buttonBackgroundColor)) {
                throw CFError.INVALID_BUTTON_BACKGROUND_COLOR.getException();
            }
            if (!validColor(buttonTextColor)) {
                throw CFError.INVALID_BUTTON_TEXT_COLOR.getException();
            }

            return new CFTheme(primaryTextColor, secondaryTextColor, backgroundColor, navigationBarBackgroundColor, navigationBarTextColor, buttonBackgroundColor, buttonTextColor);
        }

        /**
         * The value is stored unchecked. A bad colour fails only when build is called.
         */
        public CFThemeBuilder setPrimaryTextColor(String primaryTextColor) {
            this.primaryTextColor = primaryTextColor;
            return this;
        }

        public CFThemeBuilder setSecondaryTextColor(String secondaryTextColor) {
            this.secondaryTextColor = secondaryTextColor;
            return this;
        }

        public CFThemeBuilder setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public CFThemeBuilder setNavigationBarBackgroundColor(String navigationBarBackgroundColor) {
            this.navigationBarBackgroundColor = navigationBarBackgroundColor;
            return this;
        }

        public CFThemeBuilder setNavigationBarTextColor(String navigationBarTextColor) {
            this.navigationBarTextColor = navigationBarTextColor;
            return this;
        }

        public CFThemeBuilder setButtonBackgroundColor(String buttonBackgroundColor) {
            this.buttonBackgroundColor = buttonBackgroundColor;
            return this;
        }

        public CFThemeBuilder setButtonTextColor(String buttonTextColor) {
            this.buttonTextColor = buttonTextColor;
            return this;
        }
    }
}
