package com.cashfree.pg.ui.hidden.checkout.subview.payment;

/** A payment mode's section of the drop checkout, which opens to show its form or options. */
public abstract class PaymentView {

    public abstract boolean isExpanded();

    public abstract void expand();
}
