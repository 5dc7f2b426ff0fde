/*
 * Payload carried inside an EmiDetailInfo; implementations give a JSON form and a raw-typed map
 * form.
 */
package com.cashfree.pg.core.hidden.network.response.models.config.emi;

import com.cashfree.pg.base.MapConvertible;

import java.util.Map;

import org.json.JSONObject;

public interface IEmiInfo extends MapConvertible {
    @Override
    JSONObject toJSON();

    @Override
    Map toMap();
}
