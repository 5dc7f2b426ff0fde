/*
 * Packages a session, a UPI app ordering and a theme into a payment tagged with the INTENT SDK
 * flavour. Only the builder can create one. It rejects a missing session and fills in a default
 * ordering and a default theme, so each built instance has all three set, and getDescription can
 * read the session and the ordering.
 */
package com.cashfree.pg.ui.api.upi.intent;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;
import com.cashfree.pg.core.api.utils.CFError;

public final class CFUPIIntentCheckoutPayment extends CFPayment {

    private final CFUPIIntentCheckout cfupiIntentCheckout;
    private final CFIntentTheme intentTheme;

    public CFUPIIntentCheckout getCfUPI() {
        return cfupiIntentCheckout;
    }

    @Override
    public String getDescription() {
        return "UPI Payment Details\n" +
                "---------------\n" +
                getCfSession().getDescription() + "\n" +
                cfupiIntentCheckout.getDescription() + "\n" +
                "---------------";
    }

    private CFUPIIntentCheckoutPayment(CFSession cfSession,
                                      CFUPIIntentCheckout cfupiIntentCheckout,
                                      CFIntentTheme intentTheme) {
        super(cfSession);

        this.cfupiIntentCheckout = cfupiIntentCheckout;
        this.intentTheme = intentTheme;
        // The theme is both kept here and handed to the CFPayment base through setTheme.
        setTheme(intentTheme);
        setCfSDKFlavour(CFSDKFlavour.INTENT);
    }

    public CFIntentTheme getIntentTheme() {
        return intentTheme;
    }

    public static final class CFUPIIntentPaymentBuilder {
        private CFSession cfSession;
        private CFUPIIntentCheckout cfUPIIntentCheckout;
        private CFIntentTheme cfIntentTheme;

        public CFUPIIntentPaymentBuilder setSession(CFSession cfSession) {
            this.cfSession = cfSession;
            return this;
        }

        public CFUPIIntentPaymentBuilder setCfUPIIntentCheckout(CFUPIIntentCheckout cfUPIIntentCheckout) {
            this.cfUPIIntentCheckout = cfUPIIntentCheckout;
            return this;
        }

        public CFUPIIntentPaymentBuilder setCfIntentTheme(CFIntentTheme cfIntentTheme) {
            this.cfIntentTheme = cfIntentTheme;
            return this;
        }

        public CFUPIIntentCheckoutPayment build() throws CFInvalidArgumentException{

            // The session is checked first, so without it build throws before any default is
            // created.
            if (cfSession == null) {
                throw CFError.SESSION_OBJECT_MISSING.getException();
            }

            // A default checkout built with no order has a null list, so its description shows no
            // apps.
            if (cfUPIIntentCheckout == null) {
                cfUPIIntentCheckout = new CFUPIIntentCheckout.CFUPIIntentBuilder().build();
            }

            // The default theme uses the builder's preset colours, which pass validation.
            if (cfIntentTheme == null) {
                cfIntentTheme = new CFIntentTheme.CFIntentThemeBuilder().build();
            }

            return new CFUPIIntentCheckoutPayment(cfSession, cfUPIIntentCheckout, cfIntentTheme);

        }

    }
}
