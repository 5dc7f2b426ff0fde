/*
 * Deferred checkout work, chosen by an int kind and posted as a Runnable. The target is the
 * activity's CoreCallbacks or an error response, and the payload is a string or an error response.
 * run casts both back to the types its branch expects, so the kind and the objects must match or a
 * ClassCastException follows. Kinds 0 and 1 first post a LoadingVisibilityTask to the UI thread.
 * They then work through activity fields: activeDialog, dialogConfig, the payment views and,
 * through the params classes, selectedPayment.
 */
package com.cashfree.pg.ui.hidden.checkout;

import android.app.Dialog;

import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.ui.hidden.checkout.dialog.PVPaymentBottomSheet;
import com.cashfree.pg.ui.hidden.checkout.subview.payment.CardPaymentView;
import com.cashfree.pg.ui.hidden.checkout.subview.payment.PayLaterPaymentView;
import com.cashfree.pg.ui.hidden.checkout.subview.payment.UpiPaymentView;
import com.google.android.material.textfield.TextInputLayout;


/**
 * Runs checkout work for the activity: kind 0 shows the payment dialog, kind 1 handles
 * a payment error response, any other kind publishes a failure event.
 */
public final class PaymentCallbackRunner implements Runnable {
    /**
     * CoreCallbacks for kinds 0 and 1, or a CFErrorResponse when the kind-2 constructor is used.
     */
    public final Object target;
    /**
     * A string for kind 0, a CFErrorResponse for kind 1, and the order id for kind 2.
     */
    public final Object payload;
    public final int kind;

    /**
     * Kind is fixed at 2. The order id goes into payload and the error response into target, which
     * is how the outer default branch of run casts them.
     */
    public PaymentCallbackRunner(String orderId, CFErrorResponse cfErrorResponse) {
        this.kind = 2;
        this.payload = orderId;
        this.target = cfErrorResponse;
    }

    /**
     * Kind is taken as given. 0 and 1 pick their branches; any other value reaches the outer
     * default, whose casts fit only what the other constructor stores.
     */
    public PaymentCallbackRunner(CashfreeNativeCheckoutActivity.CoreCallbacks cashfreeNativeCheckoutActivity1, Object payload, int kind) {
        this.kind = kind;
        this.target = cashfreeNativeCheckoutActivity1;
        this.payload = payload;
    }

    @Override
    public final void run() {
        Object target = this.target;
        int kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 0: {
                CashfreeNativeCheckoutActivity.CoreCallbacks callbacks = (CashfreeNativeCheckoutActivity.CoreCallbacks) target;
                String str = (String) payload;
                CashfreeNativeCheckoutActivity cashfreeNativeCheckoutActivity = callbacks.activity;
                // getClass() throws NullPointerException here if the activity is null, before any UI
                // work is posted.
                cashfreeNativeCheckoutActivity.getClass();
                cashfreeNativeCheckoutActivity.runOnUiThread(new LoadingVisibilityTask(cashfreeNativeCheckoutActivity, 0));
                Dialog dialog = cashfreeNativeCheckoutActivity.activeDialog;
                // A sheet still on screen is dismissed first so two bottom sheets never stack.
                // activeDialog then always refers to the newest one.
                if (dialog != null && dialog.isShowing()) {
                    cashfreeNativeCheckoutActivity.activeDialog.dismiss();
                }
                // The new sheet is stored in activeDialog before the lifecycle check, so it is
                // recorded even if it is never shown.
                PVPaymentBottomSheet pVPaymentBottomSheet = new PVPaymentBottomSheet(cashfreeNativeCheckoutActivity, str, cashfreeNativeCheckoutActivity.dialogConfig, cashfreeNativeCheckoutActivity);
                cashfreeNativeCheckoutActivity.activeDialog = pVPaymentBottomSheet;
                // A dialog is not shown on a finishing or destroyed activity; the sheet then stays
                // in activeDialog unshown.
                if (!cashfreeNativeCheckoutActivity.isFinishing() && !cashfreeNativeCheckoutActivity.isDestroyed()) {
                    cashfreeNativeCheckoutActivity.activeDialog.show();
                    return;
                }
                return;
            }
            case 1: {
                CashfreeNativeCheckoutActivity.CoreCallbacks callbacks = (CashfreeNativeCheckoutActivity.CoreCallbacks) target;
                CFErrorResponse cFErrorResponse = (CFErrorResponse) payload;
                CashfreeNativeCheckoutActivity cashfreeNativeCheckoutActivity2 = callbacks.activity;
                cashfreeNativeCheckoutActivity2.getClass();
                cashfreeNativeCheckoutActivity2.runOnUiThread(new LoadingVisibilityTask(cashfreeNativeCheckoutActivity2, 0));
                String code = cFErrorResponse.getCode();
                // 7 is the fallback ordinal for any code that is not the name of a
                // PaymentErrorCode constant. valueOf also throws on a null code, and the catch
                // maps that to the same fallback.
                int errorType = 7;
                try {
                    errorType = PaymentErrorCode.valueOf(code).ordinal();
                } catch (Exception ignored) {
                    // unrecognised codes keep the default error type
                }
                // Branches are chosen by ordinal, and ordinals without their own case, such as 2
                // or the fallback 7, run the default branch. Every branch returns, so kind 1 never
                // falls into the outer default.
                switch (errorType) {
                    case 0:
                        UpiPaymentView upiPaymentView = cashfreeNativeCheckoutActivity2.upiPaymentView;
                        if (upiPaymentView != null) {
                            TextInputLayout textInputLayout = upiPaymentView.upiIdLayout;
                            textInputLayout.setError("Please enter a valid upi id.");
                            textInputLayout.setErrorEnabled(true);
                        }
                        // The processing error with UPI collect details is logged first, then the
                        // attempt ended as cancelled. Only this branch leaves the persisted
                        // transaction id in place.
                        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_processing_error, new UpiCollectErrorParams(cashfreeNativeCheckoutActivity2, cFErrorResponse));
                        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_ended, new UpiCancelledParams(cashfreeNativeCheckoutActivity2));
                        return;
                    case 1:
                        PayLaterPaymentView payLaterPaymentView = cashfreeNativeCheckoutActivity2.payLaterPaymentView;
                        if (payLaterPaymentView != null) {
                            TextInputLayout textInputLayout2 = payLaterPaymentView.phoneNumberInput;
                            textInputLayout2.setError("Phone number given not eligible for payment method");
                            textInputLayout2.setErrorEnabled(true);
                        }
                        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_processing_error, new PaymentErrorParams(cashfreeNativeCheckoutActivity2, cFErrorResponse));
                        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_ended, new CancelledPaymentAltParams(cashfreeNativeCheckoutActivity2));
                        // The field error is the only user-facing result here; onPaymentFailure is
                        // not called.
                        CFPersistence.getInstance().clearTxnID();
                        return;
                    // Other codes end the attempt as failed, clear the transaction id, then pass
                    // the response to the activity; only this branch calls onPaymentFailure.
                    default:
                        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_ended, new FailedPaymentModeParams(cashfreeNativeCheckoutActivity2));
                        CFPersistence.getInstance().clearTxnID();
                        cashfreeNativeCheckoutActivity2.onPaymentFailure(cFErrorResponse);
                        return;
                    // The field error appears only if the card view exists, but both events are
                    // logged either way.
                    case 3:
                        CardPaymentView cardPaymentView2 = cashfreeNativeCheckoutActivity2.cardPaymentView;
                        if (cardPaymentView2 != null) {
                            TextInputLayout textInputLayout4 = cardPaymentView2.numberLayout;
                            textInputLayout4.setError("Enter a valid card number.");
                            textInputLayout4.setErrorEnabled(true);
                        }
                        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_processing_error, new CardErrorParams(cashfreeNativeCheckoutActivity2, cFErrorResponse));
                        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_ended, new CancelledPaymentParams(cashfreeNativeCheckoutActivity2));
                        CFPersistence.getInstance().clearTxnID();
                        return;
                    case 4:
                        CardPaymentView cardPaymentView = cashfreeNativeCheckoutActivity2.cardPaymentView;
                        if (cardPaymentView != null) {
                            TextInputLayout textInputLayout3 = cardPaymentView.holderLayout;
                            textInputLayout3.setError("Enter valid card holder's name.");
                            textInputLayout3.setErrorEnabled(true);
                        }
                        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_processing_error, new CardProcessingErrorParams(cashfreeNativeCheckoutActivity2, cFErrorResponse));
                        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_ended, new CancelledPaymentWithMethodParams(cashfreeNativeCheckoutActivity2));
                        CFPersistence.getInstance().clearTxnID();
                        return;
                    case 5:
                        // No field error and no processing-error event; only payment ended is
                        // logged, as cancelled, with UPI modes split into a channel.
                        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_ended, new CancelledPaymentModeParams(cashfreeNativeCheckoutActivity2));
                        CFPersistence.getInstance().clearTxnID();
                        return;
                }
            }
            default: {
                // Publishes result code 2 with the order id and the error response to the event
                // bus.
                events.EventBus.instance.publishEvent(new events.EventBus.PaymentResultEvent(2, (String) payload, (CFErrorResponse) target));
            }
        }
    }
}
