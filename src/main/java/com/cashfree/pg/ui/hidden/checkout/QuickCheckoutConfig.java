/*
 * Holds the quick-checkout entries and converts them to and from JSON under the key quickCheckout.
 * fromJSONObject replaces the whole list on each call and parses every element through
 * QuickCheckoutItem.fromJSON. toJSON and toMap both serialise the items through
 * QuickCheckoutItem.toJSON, and the map form keeps the whole array as one JSON string. Items write
 * only the fields that are set, so unset fields stay unset across a round trip.
 */
package com.cashfree.pg.ui.hidden.checkout;

import com.cashfree.pg.base.MapConvertible;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.hidden.network.response.ISerializable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QuickCheckoutConfig implements ISerializable, MapConvertible {
    /**
     * Starts empty, so toJSON and toMap give an empty array before any parse.
     */
    public List<QuickCheckoutItem> items = new ArrayList<>();

    @Override
    public final void fromJSONObject(JSONObject jsonObject) {
        // The new list is assigned after parsing, so earlier items are discarded; a missing
        // quickCheckout key yields an empty list.
        ArrayList<QuickCheckoutItem> arrayList = new ArrayList<>();
        try {
            if (jsonObject.has("quickCheckout")) {
                JSONArray jSONArray = jsonObject.getJSONArray("quickCheckout");
                for (int i = 0; i < jSONArray.length(); i++) {
                    // Each element is parsed on its own, so a bad element, such as one with an
                    // unknown paymentMode, is logged and skipped while the rest load. For example,
                    // three elements with the second one bad give a list of two.
                    try {
                        arrayList.add(QuickCheckoutItem.fromJSON(jSONArray.getJSONObject(i)));
                    } catch (Exception itemException) {
                        itemException.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.items = arrayList;
    }

    @Override
    public final JSONObject toJSON() {
        JSONObject jSONObject = new JSONObject();
        JSONArray jSONArray = new JSONArray();
        try {
            Iterator<QuickCheckoutItem> it = this.items.iterator();
            while (it.hasNext()) {
                jSONArray.put(it.next().toJSON());
            }
            jSONObject.put("quickCheckout", jSONArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    @Override
    public final Map<String, String> toMap() {
        HashMap<String, String> hashMap = new HashMap<>();
        JSONArray jSONArray = new JSONArray();
        for (QuickCheckoutItem quickCheckoutItem : this.items) {
            jSONArray.put(quickCheckoutItem.toJSON());
        }
        // For example, two items give one map entry whose value is the text of a two-element JSON
        // array, not one entry per item.
        hashMap.put("quickCheckout", jSONArray.toString());
        return hashMap;
    }

    public static final class QuickCheckoutItem implements MapConvertible {
        /**
         * 0 counts as unset: toJSON and toMap both omit the code key when it is 0.
         */
        public int code;
        public String iconUrl;
        public String id;
        public String name;
        /**
         * Must be non-null before toJSON or toMap, since both call name() on it.
         */
        public PaymentMode paymentMode;
        public String phone;
        public String subtitle;

        /**
         * Optional keys are copied only when present, leaving null strings or a code of 0.
         * paymentMode is required and must be a PaymentMode constant name; otherwise getString or
         * valueOf throws, and the caller drops the element.
         */
        public static QuickCheckoutItem fromJSON(JSONObject jsonObject) throws JSONException {
            QuickCheckoutItem quickCheckoutItem = new QuickCheckoutItem();
            if (jsonObject.has("iconURL")) {
                quickCheckoutItem.iconUrl = jsonObject.getString("iconURL");
            }
            if (jsonObject.has("name")) {
                quickCheckoutItem.name = jsonObject.getString("name");
            }
            if (jsonObject.has("id")) {
                quickCheckoutItem.id = jsonObject.getString("id");
            }
            if (jsonObject.has("code")) {
                quickCheckoutItem.code = jsonObject.getInt("code");
            }
            if (jsonObject.has("phone")) {
                quickCheckoutItem.phone = jsonObject.getString("phone");
            }
            quickCheckoutItem.paymentMode = PaymentMode.valueOf(jsonObject.getString("paymentMode"));
            return quickCheckoutItem;
        }

        @Override
        public final JSONObject toJSON() {
            JSONObject jSONObject = new JSONObject();
            try {
                String iconUrl = this.iconUrl;
                if (iconUrl != null) {
                    jSONObject.put("iconURL", iconUrl);
                }
                String name = this.name;
                if (name != null) {
                    jSONObject.put("name", name);
                }
                String id = this.id;
                if (id != null) {
                    jSONObject.put("id", id);
                }
                int code = this.code;
                if (code != 0) {
                    jSONObject.put("code", code);
                }
                String phone = this.phone;
                if (phone != null) {
                    jSONObject.put("phone", phone);
                }
                jSONObject.put("paymentMode", this.paymentMode.name());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jSONObject;
        }

        @Override
        public final Map<String, String> toMap() {
            HashMap<String, String> hashMap = new HashMap<>();
            String iconUrl = this.iconUrl;
            if (iconUrl != null) {
                hashMap.put("iconURL", iconUrl);
            }
            String name = this.name;
            if (name != null) {
                hashMap.put("name", name);
            }
            String id = this.id;
            if (id != null) {
                hashMap.put("id", id);
            }
            int code = this.code;
            if (code != 0) {
                hashMap.put("code", String.valueOf(code));
            }
            String phone = this.phone;
            if (phone != null) {
                hashMap.put("phone", phone);
            }
            hashMap.put("paymentMode", this.paymentMode.name());
            return hashMap;
        }
    }
}
