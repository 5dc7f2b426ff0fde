/*
 * Handles the result of the config fetch that CFPaymentService.doPayment starts. On success it
 * asks GooglePlayIntegrityHandler for an integrity token, using the session and the config's
 * project number. It passes a PaymentListenerAdapter wrapping itself, whose onSuccess calls
 * runStartPayment, so the payment is dispatched only after the token step completes. Config errors
 * and CFExceptions from startPayment are both reported through CFCallbackUtil.sendOnFailure, keyed
 * by the session's order id.
 */
package com.cashfree.pg.core.hidden;

import android.content.Context;

import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.core.api.utils.CFCallbackUtil;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.api.utils.CFUtil;
import com.cashfree.pg.core.hidden.network.IConfigResponseListener;
import com.cashfree.pg.core.hidden.network.response.models.ConfigResponse;
import com.cashfree.pg.core.hidden.payment.handler.GooglePlayIntegrityHandler;

    class CFPaymentService$1 implements IConfigResponseListener {
            /**
             * Kept so runStartPayment calls startPayment on the same service instance that issued
             * the config request.
             */
            final CFPaymentService service;
            final CFPayment cfPayment;
            /**
             * Used by the integrity handler when generating the token; it is the Context passed
             * into doPayment.
             */
            final Context context;

            /**
             * Function which called after getting config response
             */
            @Override
            public void onSuccess(ConfigResponse configResponse) {
                // Get Integrity Object
                new GooglePlayIntegrityHandler(cfPayment.getCfSession(),
                    Long.parseLong(configResponse.getProjectNumber()))
                    .generateIntegrityToken(context,
                        new PaymentListenerAdapter(this, cfPayment));
            }

            @Override
            public void onFailure(CFErrorResponse cfErrorResponse) {
                // A null error still yields a failure callback for the order, with a generic
                // "Transaction Failed." response in place of the server error.
                if (cfErrorResponse != null) {
                    CFCallbackUtil.sendOnFailure(cfPayment.getCfSession().getOrderId(),
                            CFUtil.getResponseFromError(cfErrorResponse.toJSON()));
                } else {
                    CFCallbackUtil.sendOnFailure(cfPayment.getCfSession().getOrderId(),
                            CFUtil.getResponseFromError(CFUtil.getFailedResponse("Transaction Failed.")));
                }
            }

            public CFPaymentService$1(final CFPaymentService service, final CFPayment cfPayment, final Context context) {
                this.service = service;
                this.cfPayment = cfPayment;
                this.context = context;
            }

            /**
             * Static entry used by PaymentListenerAdapter.onSuccess. It turns a CFException from
             * startPayment, such as INVALID_PAYMENT_OBJECT for an unrecognised payment type, into
             * the order's failure callback, with the exception message as the reason.
             */
            public static void runStartPayment(CFPaymentService$1 listener, CFPayment cfPayment) {
                try {
                    listener.service.startPayment(cfPayment);
                } catch (CFException e) {
                    CFCallbackUtil.sendOnFailure(cfPayment.getCfSession().getOrderId(),
                            CFUtil.getResponseFromError(CFUtil.getFailedResponse(e.getMessage())));
                }
            }
        }
