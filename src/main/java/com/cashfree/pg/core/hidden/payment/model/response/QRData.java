/*
 * Holds the QR code string read from "qrcode" inside the data object's payload; a missing payload
 * or key throws JSONException.
 */
package com.cashfree.pg.core.hidden.payment.model.response;

import org.json.JSONException;
import org.json.JSONObject;

public final class QRData extends PaymentData {
    String qrCode;

    public String getQrCode() {
        return qrCode;
    }

    @Override
    public void initFromJSON(JSONObject jsonResponse) throws JSONException {
        qrCode = jsonResponse.getJSONObject("payload").getString("qrcode");
    }
}
