/*
 * Holds the ordered set of payment modes a checkout should offer, built through the nested
 * builder. Modes keep the order they were added in and duplicates are ignored; a builder with
 * nothing added yields all seven modes.
 */
package com.cashfree.pg.ui.api;

import java.util.LinkedHashSet;

public class CFPaymentComponent {

    public enum CFPaymentModes {
        CARD,
        UPI,
        NB,
        WALLET,
        EMI,
        PAY_LATER,
        PAYPAL
    }

    private final LinkedHashSet<CFPaymentModes> enabledPaymentModes;

    /**
     * Returns the stored set itself, not a copy, so changes made through it change this
     * component's modes.
     */
    public LinkedHashSet<CFPaymentModes> getEnabledPaymentModes() {
        return enabledPaymentModes;
    }

    /**
     * Keeps the builder's own set rather than a copy.
     */
    private CFPaymentComponent(LinkedHashSet<CFPaymentModes> enabledPaymentModes) {
        this.enabledPaymentModes = enabledPaymentModes;
    }


    public static class CFPaymentComponentBuilder {

        private final LinkedHashSet<CFPaymentModes> enabledPaymentModes;

        public CFPaymentComponentBuilder() {
            enabledPaymentModes = new LinkedHashSet<>();
        }

        public CFPaymentComponentBuilder add(CFPaymentModes cfPaymentModes) {
            this.enabledPaymentModes.add(cfPaymentModes);
            return this;
        }

        private void enableAllPaymentModes() {
            this.enabledPaymentModes.add(CFPaymentModes.CARD);
            this.enabledPaymentModes.add(CFPaymentModes.UPI);
            this.enabledPaymentModes.add(CFPaymentModes.NB);
            this.enabledPaymentModes.add(CFPaymentModes.WALLET);
            this.enabledPaymentModes.add(CFPaymentModes.EMI);
            this.enabledPaymentModes.add(CFPaymentModes.PAY_LATER);
            this.enabledPaymentModes.add(CFPaymentModes.PAYPAL);
        }

        /**
         * A builder given UPI then CARD yields [UPI, CARD]; one given nothing yields all seven in
         * declaration order.
         */
        public CFPaymentComponent build(){
            if(enabledPaymentModes.isEmpty()){
                enableAllPaymentModes();
            }
            return new CFPaymentComponent(enabledPaymentModes);
        }
    }
}
