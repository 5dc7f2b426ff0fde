/*
 * Abstract base for payment request models: each subclass must give a JSON form of its payment
 * object, a full JSON form, a map form and a description.
 */
package com.cashfree.pg.core.hidden.base;

import com.cashfree.pg.base.Describable;
import com.cashfree.pg.base.MapConvertible;

import java.util.Map;

import org.json.JSONObject;

public abstract class PaymentRequestObject implements MapConvertible, Describable {
    public abstract JSONObject paymentObjectToJSON();

    @Override
    public abstract JSONObject toJSON();

    @Override
    public abstract Map toMap();

    @Override
    public abstract String getDescription();
}
