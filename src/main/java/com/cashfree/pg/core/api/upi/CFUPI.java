/*
 * Holds the UPI details for a payment, a mode and a UPI ID, as an immutable object that only its
 * nested builder can create. Callers set both values on CFUPIBuilder and call build. Build checks
 * them and throws a CFInvalidArgumentException from CFError before the private constructor runs.
 */
package com.cashfree.pg.core.api.upi;

import androidx.annotation.NonNull;

import com.cashfree.pg.base.Describable;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;
import com.cashfree.pg.core.api.utils.CFError;

import util.DbUtil;

/**
 * For payments via the UPI mode use the CFUPI class.
 */

public final class CFUPI implements Describable {

    public enum Mode {
        COLLECT, INTENT
    }

    @NonNull
    private final Mode mode;

    @NonNull
    private final String upiID;

    @NonNull
    @Override
    public String getDescription() {
        // Produces a framed multi-line text holding the mode name, such as COLLECT, and the UPI
        // ID.
        return "UPI DETAILS\n-----------\n" +
                "Mode: " + mode.name() + "\n" +
                "UPI ID: " + upiID + "\n" +
                "-----------";
    }

    @NonNull
    public Mode getMode() {
        return mode;
    }

    @NonNull
    public String getUpiID() {
        return upiID;
    }


    private CFUPI(@NonNull Mode mode, @NonNull String upiID) {
        this.mode = mode;
        this.upiID = upiID;
    }

    public static final class CFUPIBuilder {

        private Mode mode;
        private String upiID;
        public CFUPIBuilder() {

        }

        @NonNull
        public CFUPIBuilder setMode(@NonNull Mode mode) {
            this.mode = mode;
            return this;
        }

        @NonNull
        public CFUPIBuilder setUPIID(@NonNull String upiID) {
            this.upiID = upiID;
            return this;
        }

        @NonNull
        public CFUPI build() throws CFInvalidArgumentException {
            // Mode is checked before the id, so a builder missing both reports UPI_MODE_MISSING.
            if (mode == null) {
                throw CFError.UPI_MODE_MISSING.getException();
            }

            if (DbUtil.isNullOrEmpty(this.upiID)) {
                throw CFError.UPI_ID_MISSING.getException();
            }

            return new CFUPI(mode, upiID);
        }
    }
}
