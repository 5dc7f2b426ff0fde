/*
 * Turns a CFEMICard into the EMI part of a payment request. The constructor copies the card
 * details along with the bank name and EMI tenure, and paymentObjectToJSON writes them under
 * snake_case keys. toJSON and toMap wrap that object under the key "emi", with the map holding it
 * as JSON text.
 */
package com.cashfree.pg.core.hidden.payment.model.request;

import com.cashfree.pg.core.api.emicard.CFEMICard;
import com.cashfree.pg.core.hidden.base.PaymentRequestObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class EMICardPaymentRequest extends PaymentRequestObject {
    private final String channel;
    private final String cardNumber;
    private final String cardHolderName;
    private final String cardExpiryMM;
    private final String cardExpiryYY;
    private final String cardCvv;
    private final String cardBankName;
    /**
     * A primitive int, so emi_tenure is always written, and as a JSON number, e.g. 6 rather than
     * "6".
     */
    private final int emiTenure;

    public EMICardPaymentRequest(CFEMICard cfemiCard) {
        this.channel = cfemiCard.getChannel();
        this.cardNumber = cfemiCard.getCardNumber();
        this.cardHolderName = cfemiCard.getCardHolderName();
        this.cardExpiryMM = cfemiCard.getCardExpiryMonth();
        this.cardExpiryYY = cfemiCard.getCardExpiryYear();
        this.cardCvv = cfemiCard.getCardCvv();
        this.cardBankName = cfemiCard.getCardBankName();
        this.emiTenure = cfemiCard.getEmiTenure();
    }

    @Override
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The outer key "emi" is what sets this request apart from a plain card request, whose
            // field set is the same apart from bank name and tenure.
            jsonObject.put("emi", paymentObjectToJSON());
        } catch (JSONException e) {
        }
        return jsonObject;
    }

    @Override
    public JSONObject paymentObjectToJSON() {
        JSONObject jsonObject = new JSONObject();
        // A JSONException is swallowed, so the method returns whatever fields were added before
        // it.
        try {
            jsonObject.put("channel", this.channel);
            jsonObject.put("card_number", this.cardNumber);
            jsonObject.put("card_holder_name", this.cardHolderName);
            jsonObject.put("card_expiry_mm", this.cardExpiryMM);
            jsonObject.put("card_expiry_yy", this.cardExpiryYY);
            jsonObject.put("card_cvv", this.cardCvv);
            jsonObject.put("card_bank_name", this.cardBankName);
            jsonObject.put("emi_tenure", this.emiTenure);
        } catch (JSONException e) {
        }
        return jsonObject;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("emi", this.paymentObjectToJSON().toString());
        return map;
    }

    @Override
    public String getDescription() {
        // Shows channel, bank name and tenure only; card number, expiry and CVV are left out.
        return "EMI Card Request Body\n------------\n" +
                "EMI Card Data: channel=" + this.channel + ", card_bank_name=" + this.cardBankName +
                ", emi_tenure=" + this.emiTenure + "\n" +
                "------------"
                ;
    }
}
