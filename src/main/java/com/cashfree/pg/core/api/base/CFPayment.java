/*
 * Base payment request that every concrete payment extends: it holds the session, a theme and the
 * SDK framework and flavour, and keeps a lowercase hyphen-joined source string derived from them.
 * The constructor, setCfsdkFramework, setCfSDKFlavour and withBrowserVersion each rebuild source
 * through updateSource, so getSource reflects the last of those calls. setTheme and the enums'
 * withVersion do not rebuild it.
 */
package com.cashfree.pg.core.api.base;

import android.os.Build;

import logging.Logger;

import com.cashfree.pg.base.Describable;
import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;

public abstract class CFPayment implements Describable {

    private final CFSession cfSession;
    private CFTheme theme;
    private CFSDKFramework cfsdkFramework = CFSDKFramework.ANDROID;
    private CFSDKFlavour cfSDKFlavour = CFSDKFlavour.ELEMENT;
    private String browserVersion = "x";
    private String source;

    public CFPayment(CFSession cfSession) {
        try {
            // A default theme is built first; if its builder throws, the message is logged and
            // theme stays null until setTheme is called.
            this.theme = new CFTheme.CFThemeBuilder().build();
        } catch (CFInvalidArgumentException exception) {
            Logger.getInstance().log("CFPayment", exception.getMessage());
        }
        this.cfSession = cfSession;
        // Field initializers have already run, so the first source uses the ANDROID and ELEMENT
        // defaults and browser version x.
        updateSource();
    }

    public void setCfsdkFramework(CFSDKFramework cfsdkFramework) {
        this.cfsdkFramework = cfsdkFramework;
        updateSource();
    }

    public void setCfSDKFlavour(CFSDKFlavour cfSDKFlavour) {
        this.cfSDKFlavour = cfSDKFlavour;
        updateSource();
    }

    /**
     * Unlike the two setters it returns this, so it can be chained after construction.
     */
    public CFPayment withBrowserVersion(String browserVersion) {
        this.browserVersion = browserVersion;
        updateSource();
        return this;
    }

    /**
     * Joins nine segments with hyphens and lowercases the result; with the defaults and SDK_INT 33
     * it yields andx-e-2.0.3-x-m-w-x-a-33.
     */
    private void updateSource() {
        source = String.format("%s-%s-%s-%s-%s-%s-%s-%s-%s",
                        cfsdkFramework.getId(),
                        cfSDKFlavour.getId(),
                        cfSDKFlavour.version,
                        cfsdkFramework.version,
                        "m",
                        "w",
                        browserVersion,
                        "a",
                        Build.VERSION.SDK_INT + "")
                .toLowerCase();
    }

    public final void setTheme(CFTheme theme) {
        this.theme = theme;
    }

    public CFSession getCfSession() {
        return cfSession;
    }

    @Override
    public abstract String getDescription();

    public CFSDKFlavour getCfSDKFlavour() {
        return cfSDKFlavour;
    }

    public CFSDKFramework getCfsdkFramework() {
        return cfsdkFramework;
    }

    public CFTheme getTheme() {
        return theme;
    }

    public String getSource() {
        return source;
    }

    public enum CFSDKFramework {
        ANDROID("andx"),
        REACT_NATIVE("arnx"),
        FLUTTER("aflt"),
        CORDOVA("acor"),
        CAPACITOR("acap"),
        XAMARIN_FORMS("axmf"),
        XAMARIN("axmx"),
        UNITY("auni"),
        UNREAL("aunr");

        private final String id;
        /**
         * This is mutable state on a shared enum constant, so withVersion changes it for every
         * payment using this constant. A payment's source only picks it up at its next
         * updateSource, so set versions before calling setCfsdkFramework.
         */
        private String version = "x";

        CFSDKFramework(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        /**
         * Matches ids ignoring case, so ANDX returns ANDROID; an unknown id returns null, and
         * passing that null to setCfsdkFramework makes updateSource throw NullPointerException.
         */
        public static CFSDKFramework fromString(String id) {
            for (CFSDKFramework cfsdkFramework : CFSDKFramework.values()) {
                if (cfsdkFramework.getId().equalsIgnoreCase(id)) {
                    return cfsdkFramework;
                }
            }
            return null;
        }

        public CFSDKFramework withVersion(String version) {
            this.version = version;
            return this;
        }
    }

    public enum CFSDKFlavour {
        DROP("d"),
        WEB_CHECKOUT("c"),
        ELEMENT("e"),
        INTENT("i");

        private final String id;
        /**
         * The same shared, mutable rule as the framework version applies; this value fills the
         * third segment of source.
         */
        private String version = "2.0.3";

        CFSDKFlavour(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public static CFSDKFlavour fromString(String id) {
            for (CFSDKFlavour device : CFSDKFlavour.values()) {
                if (device.getId().equalsIgnoreCase(id)) {
                    return device;
                }
            }
            return null;
        }

        public CFSDKFlavour withVersion(String version) {
            this.version = version;
            return this;
        }
    }
}
