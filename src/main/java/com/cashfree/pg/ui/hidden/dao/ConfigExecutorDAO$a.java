package com.cashfree.pg.ui.hidden.dao;

import com.cashfree.pg.core.api.state.PaymentMode;

/**
 * The case numbers that the config tasks' switches give each payment mode, by its ordinal:
 * 1 net banking, 2 wallet, 3 pay later, 4 UPI intent, 5 card, 6 EMI card, 7 UPI collect, 8 QR.
 */
public final class ConfigExecutorDAO$a {
    public static final int[] $SwitchMap$com$cashfree$pg$core$api$state$PaymentMode = new int[PaymentMode.values().length];

    static {
        PaymentMode[] modes = {PaymentMode.NET_BANKING, PaymentMode.WALLET, PaymentMode.PAY_LATER, PaymentMode.UPI_INTENT,
                PaymentMode.CARD, PaymentMode.EMI_CARD, PaymentMode.UPI_COLLECT, PaymentMode.QR_CODE};
        for (int i = 0; i < modes.length; i++) {
            $SwitchMap$com$cashfree$pg$core$api$state$PaymentMode[modes[i].ordinal()] = i + 1;
        }
    }

    private ConfigExecutorDAO$a() {
    }
}
