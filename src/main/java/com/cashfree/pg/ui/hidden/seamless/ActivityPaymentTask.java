/*
 * Runnable that carries one deferred payment action for the seamless checkout activity, chosen by
 * an integer kind; target and payload are untyped and cast in run according to that kind. The
 * activity and its callbacks post these tasks to the UI thread: payment failures post kind 0,
 * payment initiation posts kind 1, and finishWithError posts kind 2 with an order id string as the
 * target.
 */
package com.cashfree.pg.ui.hidden.seamless;

import com.cashfree.pg.core.api.CFCorePaymentGatewayService;
import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.api.utils.CFUtil;

import events.EventBus;

// 0 finishes with an error, 1 starts a payment, any other kind publishes a payment error event
public final class ActivityPaymentTask implements Runnable {

  public final int kind;
  public final Object target;
  public final Object payload;

  public ActivityPaymentTask(Object target, Object payload, int kind) {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        CFDropSeamlessActivity activity = (CFDropSeamlessActivity) target;
        CFErrorResponse errorResponse = (CFErrorResponse) payload;
        // The loader is hidden before finishing so the screen does not close with the spinner
        // showing.
        activity.runOnUiThread(new ActivityVisibilityTask(activity, 0));
        activity.finishWithError(errorResponse);
        break;
      case 1:
        CFDropSeamlessActivity host = (CFDropSeamlessActivity) target;
        // A CFException from doPayment ends the activity with that error.
        try {
          host.runOnUiThread(new ActivityVisibilityTask(host, 1)); // makeLoaderVisible
          CFPayment payment = (CFPayment) payload;
          CFCorePaymentGatewayService.getInstance().doPayment(host, payment);
        } catch (CFException e) {
          host.finishWithError(CFUtil.getResponseFromError(CFUtil.getFailedResponse(e.getMessage())));
        }
        break;
      default:
        // Here target must be the order id String and payload the error response; any other types
        // throw ClassCastException. This branch is reached from finishWithError, which passes kind
        // 2.
        EventBus.instance.publishEvent(new EventBus.PaymentResultEvent(2, (String) target, (CFErrorResponse) payload));
        break;
    }
  }
}
