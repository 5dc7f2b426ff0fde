/*
 * String map describing an EMI card payment choice, filled at construction with the EMI_CARD mode
 * name and a method formed from the option's label and position joined by a hyphen, so label X at
 * position 2 gives X-2.
 */
package com.cashfree.pg.ui.hidden.viewModel;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.ui.hidden.checkout.subview.payment.EmiPaymentView;

import java.util.HashMap;

public final class PaymentParamsMap extends HashMap<String, String> {
  final NativeCheckoutViewModel viewModel;
  final EmiPaymentView.EmiOptionTag paymentInfo;

  public PaymentParamsMap(NativeCheckoutViewModel viewModel, EmiPaymentView.EmiOptionTag paymentInfo) {
    this.viewModel = viewModel;
    this.paymentInfo = paymentInfo;
    put("payment_mode", PaymentMode.EMI_CARD.name());
    put("payment_method", paymentInfo.label + "-" + paymentInfo.position);
  }
}
