/*
 * Turns a CFCard into the card part of a payment request. The constructor copies the channel and
 * card details, and paymentObjectToJSON writes them under snake_case keys. toJSON and toMap wrap
 * that object under the key "card", with the map holding it as JSON text.
 */
package com.cashfree.pg.core.hidden.payment.model.request;

import com.cashfree.pg.core.api.card.CFCard;
import com.cashfree.pg.core.hidden.base.PaymentRequestObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class CardPaymentRequest extends PaymentRequestObject {
    private final String channel;
    private final String cardNumber;
    private final String cardHolderName;
    private final String cardExpiryMM;
    private final String cardExpiryYY;
    private final String cardCvv;

    public CardPaymentRequest(CFCard cfCard) {
        this.channel = cfCard.getChannel();
        this.cardNumber = cfCard.getCardNumber();
        this.cardHolderName = cfCard.getCardHolderName();
        this.cardExpiryMM = cfCard.getCardExpiryMonth();
        this.cardExpiryYY = cfCard.getCardExpiryYear();
        this.cardCvv = cfCard.getCardCvv();
    }

    @Override
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Nests the fields one level down, e.g. {"card":{"channel":...,"card_number":...}}; a
            // JSONException is swallowed and the object built so far is returned.
            jsonObject.put("card", paymentObjectToJSON());
        } catch (JSONException e) {
        }
        return jsonObject;
    }

    @Override
    public JSONObject paymentObjectToJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Under org.json a null value removes the key instead of writing null, so a missing
            // card field simply does not appear.
            jsonObject.put("channel", this.channel);
            jsonObject.put("card_number", this.cardNumber);
            jsonObject.put("card_holder_name", this.cardHolderName);
            jsonObject.put("card_expiry_mm", this.cardExpiryMM);
            jsonObject.put("card_expiry_yy", this.cardExpiryYY);
            jsonObject.put("card_cvv", this.cardCvv);
        } catch (JSONException e) {
        }
        return jsonObject;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("card", this.paymentObjectToJSON().toString());
        return map;
    }

    @Override
    public String getDescription() {
        // Only the channel is included, so card number, expiry and CVV stay out of the description
        // text.
        return "Card Request Body\n------------\n" +
                "Channel: " + this.channel + "\n" +
                "------------"
                ;
    }
}
