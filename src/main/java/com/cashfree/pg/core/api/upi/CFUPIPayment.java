package com.cashfree.pg.core.api.upi;

import androidx.annotation.NonNull;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;
import com.cashfree.pg.core.api.utils.CFError;

/**
 *
 * The CFUPIPayment object allows you to build the request for the payment.
 * UPI class is passed to the payment object via the builder setCfUPI method.
 *
 * A UPI Payment uses a UPI Payment Session and related UPI details to start the payment.
 *
 * SuperClass: {@link CFPayment}
 * Builder: {@link CFUPIPaymentBuilder}
 */

public final class CFUPIPayment extends CFPayment {

    /**
     * Never null, because the builder refuses to build without a CFUPI.
     */
    private final CFUPI cfupi;

    @NonNull
    public CFUPI getCfUPI() {
        return cfupi;
    }

    @NonNull
    @Override
    public String getDescription() {
        // Relies on the session and CFUPI being non-null, which build ensures.
        return "UPI Payment Details\n" +
                "---------------\n" +
                getCfSession().getDescription() + "\n" +
                cfupi.getDescription() +
                "\n---------------";
    }

    /**
     * Private, so payments come only from the builder. The session goes to CFPayment and is read
     * back through getCfSession.
     */
    private CFUPIPayment(@NonNull CFSession session,
                         @NonNull CFUPI cfupi) {
        super(session);
        this.cfupi = cfupi;
    }

    /**
     * Both setters must be called before build. Calling a setter again replaces the earlier value.
     */
    public static final class CFUPIPaymentBuilder {
        private CFSession cfSession;
        private CFUPI cfupi;

        public CFUPIPaymentBuilder() {

        }

        @NonNull
        public CFUPIPaymentBuilder setSession(@NonNull CFSession cfSession) {
            this.cfSession = cfSession;
            return this;
        }

        @NonNull
        public CFUPIPaymentBuilder setCfUPI(@NonNull CFUPI cfupi) {
            this.cfupi = cfupi;
            return this;
        }

        @NonNull
        public CFUPIPayment build() throws CFInvalidArgumentException {
            // The session is checked before the CFUPI, so if both are missing the error is
            // SESSION_OBJECT_MISSING.
            if (cfSession == null) {
                throw CFError.SESSION_OBJECT_MISSING.getException();
            }

            if (cfupi == null) {
                throw CFError.UPI_OBJECT_MISSING.getException();
            }

            return new CFUPIPayment(cfSession, cfupi);
        }
    }

}
