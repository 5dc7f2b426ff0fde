/*
 * Describes a drop-checkout payment: the session, the payment modes to show and the UI theme, put
 * together through the nested builder. The builder rejects a missing session and fills in default
 * modes and theme. The constructor marks the payment with the DROP flavour, which
 * CFNativePaymentService overwrites for UPI intent payments.
 */
package com.cashfree.pg.ui.api;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;
import com.cashfree.pg.core.api.utils.CFError;

public final class CFDropCheckoutPayment extends CFPayment {

    private final CFPaymentComponent CFPaymentComponent;

    public CFDropCheckoutPayment(CFSession cfSession, CFPaymentComponent CFPaymentComponent,
                                 CFTheme cfNativeCheckoutUIConfiguration) {
        super(cfSession);
        this.CFPaymentComponent = CFPaymentComponent;
        setTheme(cfNativeCheckoutUIConfiguration);
        setCfSDKFlavour(CFSDKFlavour.DROP);
    }

    public CFTheme getCFNativeCheckoutUIConfiguration() {
        return getTheme();
    }

    public CFPaymentComponent getCfuiPaymentModes() {
        return CFPaymentComponent;
    }

    @Override
    public String getDescription() {
        // Wraps the session's description in dashed separator lines under a fixed heading.
        return "Native Checkout Payment Details\n" +
                "---------------\n" +
                getCfSession().getDescription() +
                "\n---------------";
    }

    public static final class CFDropCheckoutPaymentBuilder {

        private CFSession cfSession;
        private CFPaymentComponent CFPaymentComponent;
        private CFTheme cfTheme;

        public CFDropCheckoutPaymentBuilder() {

        }

        public CFDropCheckoutPaymentBuilder setSession(CFSession cfSession) {
            this.cfSession = cfSession;
            return this;
        }

        public CFDropCheckoutPaymentBuilder setCFUIPaymentModes(CFPaymentComponent CFPaymentComponent) {
            this.CFPaymentComponent = CFPaymentComponent;
            return this;
        }

        public CFDropCheckoutPaymentBuilder setCFNativeCheckoutUITheme(CFTheme cfTheme) {
            this.cfTheme = cfTheme;
            return this;
        }

        /**
         * The session is checked first, so a missing session throws CFInvalidArgumentException
         * even when the other fields are set. A component builder with nothing added yields all
         * seven payment modes, and the theme builder's defaults apply when no theme was given.
         */
        public CFDropCheckoutPayment build() throws CFInvalidArgumentException {
            if (cfSession == null) {
                throw CFError.SESSION_OBJECT_MISSING.getException();
            }
            if (CFPaymentComponent == null) {
                this.CFPaymentComponent = new CFPaymentComponent.CFPaymentComponentBuilder().build();
            }

            if (cfTheme == null) {
                this.cfTheme = new CFTheme.CFThemeBuilder().build();
            }

            return new CFDropCheckoutPayment(cfSession, CFPaymentComponent, cfTheme);
        }
    }
}
