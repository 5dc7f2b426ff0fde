/*
 * Holds an ordered list of Android package names for UPI apps and renders it as text. The builder
 * fills the list either from enum constants or from raw package strings. It then appends the
 * missing CFUPIApps packages in enum declaration order, so a caller only names the apps that
 * should come first.
 */
package com.cashfree.pg.ui.api.upi.intent;

import com.cashfree.pg.base.Describable;

import java.util.ArrayList;
import java.util.List;

public final class CFUPIIntentCheckout implements Describable {

    private List<String> orderedList;

    private CFUPIIntentCheckout(List<String> orderedList) {
        this.orderedList = orderedList;
    }

    @Override
    public String getDescription() {
        StringBuilder stringOrderedList = new StringBuilder();

        // orderedList is null when build is called without any setOrder call, so the loop
        // condition guards against null and the section prints empty.
        for (int i = 0; orderedList != null && i < orderedList.size(); i++) {
            stringOrderedList.append(orderedList.get(i)).append("\n");
        }

        return "UPI DETAILS\n" +
                "-----------\n" +
                "Ordered List: \n" + stringOrderedList + "\n" +
                "-----------";
    }

    public List<String> getOrderedList() {
        return orderedList;
    }

    public static final class CFUPIIntentBuilder {
        private ArrayList<String> orderedList;

        /**
         * order must be non-null because its size is read first. For example, a two-app list
         * yields those two IDs followed by the other eight in declaration order. An empty list
         * keeps any earlier list and only tops it up.
         */
        public CFUPIIntentBuilder setOrder(List<CFUPIApps> order) {

            if (order.size() > 0) {
                orderedList = new ArrayList<>();

                for (CFUPIApps apps : order) {
                    orderedList.add(apps.getAppID());
                }
            }

            if (orderedList == null) {
                orderedList = new ArrayList<>();
            }

            // The top-up is skipped once the list holds at least as many entries as there are
            // CFUPIApps constants.
            if (orderedList.size() < CFUPIApps.values().length) {
                for (CFUPIApps apps : CFUPIApps.values()) {
                    if (!orderedList.contains(apps.getAppID())) {
                        orderedList.add(apps.getAppID());
                    }
                }
            }

            return this;
        }

        /**
         * Caller strings are kept as given, including ones not in CFUPIApps, and they come before
         * the appended enum packages.
         */
        public CFUPIIntentBuilder setOrderUsingPackageName(List<String> order) {

            if (order.size() > 0) {
                orderedList = new ArrayList<>();
                orderedList.addAll(order);
            }

            if (orderedList == null) {
                orderedList = new ArrayList<>();
            }

            if (orderedList.size() < CFUPIApps.values().length) {
                for (CFUPIApps apps : CFUPIApps.values()) {
                    if (!orderedList.contains(apps.getAppID())) {
                        orderedList.add(apps.getAppID());
                    }
                }
            }

            return this;
        }

        public CFUPIIntentCheckout build() {
            return new CFUPIIntentCheckout(orderedList);
        }
    }

    /**
     * Each constant carries a package name returned by getAppID; declaration order sets the order
     * of appended entries.
     */
    public enum CFUPIApps {
        PHONEPE("com.phonepe.app"),
        GOOGLE_PAY("com.google.android.apps.nbu.paisa.user"),
        PAYTM("net.one97.paytm"),
        BHIM("in.org.npci.upiapp"),
        AMAZON_PAY("in.amazon.mShop.android.shopping"),
        YES_BANK("com.atomyes"),
        AXIS_PAY("com.upi.axispay"),
        ICICI_IMOBILE("com.csam.icici.bank.imobile"),
        CRED("com.dreamplug.androidapp"),
        IDFC_BANK("com.idfcfirstbank.optimus");

        private final String appID;

        CFUPIApps(String appID) {
            this.appID = appID;
        }

        public String getAppID() {
            return appID;
        }
    }
}
