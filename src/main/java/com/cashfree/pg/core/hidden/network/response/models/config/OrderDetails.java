/*
 * Parses the order's status, currency, amount, id, customer phone and expiry time, then overrides
 * the status with EXPIRED when the expiry has passed. It also converts the fields back to JSON or
 * to a string map. The expiry check happens only inside fromJSONObject, so getOrderStatus reflects
 * the clock at parse time, not at the time of the call.
 */
package com.cashfree.pg.core.hidden.network.response.models.config;

import logging.Logger;

import com.cashfree.pg.base.MapConvertible;
import com.cashfree.pg.core.hidden.network.response.ISerializable;
import com.cashfree.pg.core.hidden.utils.OrderStatus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetails implements ISerializable, MapConvertible {

    private double orderAmount;
    private String orderExpiryTime;
    private String orderId;
    private String customerPhone;
    private String orderCurrency;
    private OrderStatus orderStatus;

    @Override
    public void fromJSONObject(JSONObject jsonObject) {
        try {
            // orderStatus is read first and can be replaced below. valueOf needs an exact
            // OrderStatus name, and an unknown one raises IllegalArgumentException, which neither
            // catch here handles.
            orderStatus = OrderStatus.valueOf(jsonObject.getString("orderStatus"));
            orderCurrency = jsonObject.getString("orderCurrency");
            orderAmount = jsonObject.getDouble("orderAmount");
            orderId = jsonObject.getString("orderId");
            customerPhone = jsonObject.getString("customerPhone");
            // The expiry check below runs only when every key above was read, since any missing
            // key jumps to the outer catch.
            orderExpiryTime = jsonObject.getString("orderExpiryTime");

            // The text is read as yyyy-MM-dd HH:mm:ss in the IST zone; a string in another shape
            // is logged, and the status stays as the server sent it.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            formatter.setTimeZone(TimeZone.getTimeZone("IST"));
            try {
                Date date = formatter.parse(orderExpiryTime);
                if (date != null) {
                    // shift the expiry back by 5h30m (19800000 ms)
                    date.setTime(date.getTime() - 19800000L);
                    // The comparison is >=, so reaching the shifted instant exactly already counts
                    // as expired.
                    if (System.currentTimeMillis() >= date.getTime()) {
                        orderStatus = OrderStatus.EXPIRED;
                    }
                }

            } catch (ParseException e) {
                Logger.getInstance().error("OrderDetails", e.getMessage());
            }

        } catch (JSONException e) {
            Logger.getInstance().error("OrderDetails", e.getMessage());
        }
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public String getOrderCurrency() {
        return orderCurrency;
    }

    public String getOrderId() {
        return orderId;
    }

    public OrderStatus getOrderStatus() {
        return orderStatus;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderStatus", orderStatus.name());
            jsonObject.put("orderCurrency", orderCurrency);
            // orderAmount is stored as a number here but as its Java text in toMap, so 250.0
            // becomes "250.0".
            jsonObject.put("orderAmount", orderAmount);
            jsonObject.put("orderId", orderId);
            jsonObject.put("customerPhone", customerPhone);
            jsonObject.put("orderExpiryTime", orderExpiryTime);
        } catch (JSONException e) {
            Logger.getInstance().error("OrderDetails", e.getMessage());
        }
        return jsonObject;
    }

    @Override
    public Map<String, String> toMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderStatus", orderStatus.name());
        map.put("orderCurrency", orderCurrency);
        map.put("orderAmount", String.valueOf(orderAmount));
        map.put("orderId", orderId);
        map.put("customerPhone", customerPhone);
        map.put("orderExpiryTime", orderExpiryTime);
        return map;
    }
}
