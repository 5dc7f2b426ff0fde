/*
 * Holds the user's chosen payment option and converts it to and from a JSONObject. toJSON writes
 * the mode's enum name and the other fields under snake_case keys, and fromJSONObject reads those
 * same keys back into this instance.
 */
package com.cashfree.pg.core.api.ui;

import com.cashfree.pg.core.api.state.PaymentMode;

import org.json.JSONException;
import org.json.JSONObject;

import lombok.Getter;
import lombok.Setter;

/**
 * What the user picked to pay with (mode and, for an app, bank or saved option, its name, code,
 * id, image and phone number), kept in persistence while the payment runs.
 */
@Getter
@Setter
public class PaymentInitiationData {
    private PaymentMode paymentMode;
    private String name;
    private int code;
    private String id;
    private String imageURL;
    private String imageRawData;
    private String phoneNo;
    private boolean saveMethod;

    public PaymentInitiationData(PaymentMode paymentMode) {
        this.paymentMode = paymentMode;
    }

    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            // paymentMode must be non-null here, because name() is called on it and only
            // JSONException is caught.
            jsonObject.put("payment_mode", paymentMode.name());
            jsonObject.put("name", name);
            jsonObject.put("code", code);
            jsonObject.put("id", id);
            jsonObject.put("image_url", imageURL);
            jsonObject.put("image_raw_data", imageRawData);
            // A null field puts no key at all, since org.json removes a key given null. saveMethod
            // is not written, so a round trip leaves it as it was on the reading object.
            jsonObject.put("phone_no", phoneNo);
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    public void fromJSONObject(JSONObject jsonObject) throws JSONException {
        // getString throws if payment_mode is missing, and valueOf throws for a name that no
        // PaymentMode constant has. Every other key is optional.
        paymentMode = PaymentMode.valueOf(jsonObject.getString("payment_mode"));
        // A null fallback turns a missing key back into null rather than an empty string. A
        // missing code becomes 0.
        name = jsonObject.optString("name", null);
        code = jsonObject.optInt("code");
        id = jsonObject.optString("id", null);
        imageURL = jsonObject.optString("image_url", null);
        imageRawData = jsonObject.optString("image_raw_data", null);
        phoneNo = jsonObject.optString("phone_no", null);
    }
}
