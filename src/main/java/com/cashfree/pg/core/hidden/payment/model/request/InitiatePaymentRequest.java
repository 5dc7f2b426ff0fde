/*
 * Builds the top-level body for starting a payment from a session and one payment-method request
 * object. toJSON and toMap both carry the session ID, the method's own wrapped JSON and the
 * platform. They add save_instrument only when saving was asked for, and the map form holds every
 * value as a string.
 */
package com.cashfree.pg.core.hidden.payment.model.request;

import com.cashfree.pg.base.Describable;
import com.cashfree.pg.base.MapConvertible;
import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.hidden.base.PaymentRequestObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InitiatePaymentRequest<T extends PaymentRequestObject> implements MapConvertible, Describable {
    private final CFSession cfSession;
    private final T paymentMethod;
    private final String platform;
    /**
     * False when built with the three-argument constructor; when false, no save_instrument key is
     * sent at all, rather than a false value.
     */
    private final boolean savePaymentMethod;


    public InitiatePaymentRequest(CFSession cfSession, T paymentMethod, String platform) {
        this.cfSession = cfSession;
        this.paymentMethod = paymentMethod;
        this.platform = platform;
        this.savePaymentMethod = false;
    }

    public InitiatePaymentRequest(CFSession cfSession, T paymentMethod, String platform, boolean savePaymentMethod) {
        this.cfSession = cfSession;
        this.paymentMethod = paymentMethod;
        this.platform = platform;
        this.savePaymentMethod = savePaymentMethod;
    }

    /**
     * Joins the session's and the payment method's own descriptions, so how much card or phone
     * data is shown depends on each method's getDescription.
     */
    @Override
    public String getDescription() {
        return "Payment Request Body\n------------\n" +
                "Session : " + cfSession.getDescription() + "\n" +
                "Payment Method: " + paymentMethod.getDescription() + "\n" +
                "CFSDKFlavour: " + platform + "\n" +
                "------------"
                ;
    }

    public CFSession.Environment getEnvironment() {
        return cfSession.getCFEnvironment();
    }

    @Override
    public JSONObject toJSON() {
        JSONObject object = new JSONObject();
        try {
            object.put("payment_session_id", cfSession.getPaymentSessionID());
            // paymentMethod.toJSON() already wraps its fields under its own key, so the result
            // nests twice, e.g.
            // {"payment_session_id":...,"payment_method":{"upi":{"channel":"collect",...}},"platform":...}.
            object.put("payment_method", paymentMethod.toJSON());
            object.put("platform", platform);

            if (savePaymentMethod)
                object.put("save_instrument", true);

        } catch (JSONException e) {
        }
        return object;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("payment_session_id", cfSession.getPaymentSessionID());
        // Here the nested method JSON is sent as its string form, and save_instrument becomes the
        // string "true".
        map.put("payment_method", paymentMethod.toJSON().toString());
        map.put("platform", platform);

        if (savePaymentMethod)
            map.put("save_instrument", String.valueOf(true));

        return map;
    }
}
