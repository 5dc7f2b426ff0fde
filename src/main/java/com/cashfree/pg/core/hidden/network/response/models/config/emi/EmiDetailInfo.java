/*
 * Pairs an EMI view type with its payload and serializes both under the key "emiDetailInfo".
 * toJSON nests the inner object, while toMap stores that same inner object as a JSON string.
 */
package com.cashfree.pg.core.hidden.network.response.models.config.emi;

import com.cashfree.pg.base.MapConvertible;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EmiDetailInfo implements MapConvertible {
    private final EMIViewType emiViewType;
    private final IEmiInfo emiInfo;

    public EmiDetailInfo(EMIViewType emiViewType, IEmiInfo emiInfo) {
        this.emiViewType = emiViewType;
        this.emiInfo = emiInfo;
    }

    /**
     * Builds {"emiViewType": "EMIPlan", "emiInfo": {...}}; emiViewType must be non-null because
     * name() is called on it. A swallowed JSONException can leave the object partly filled.
     */
    private JSONObject emiDetailInfoObjectToJSON(){
        JSONObject emiDetailInfoObject = new JSONObject();

        try {
            emiDetailInfoObject.put("emiViewType", this.emiViewType.name());
            emiDetailInfoObject.put("emiInfo", this.emiInfo.toJSON());
        } catch (JSONException ignored) {}

        return emiDetailInfoObject;
    }

    public IEmiInfo getEmiInfo() {
        return emiInfo;
    }

    public EMIViewType getEmiViewType() {
        return emiViewType;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("emiDetailInfo", emiDetailInfoObjectToJSON());
        }catch(JSONException ignored){}

        return jsonObject;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> emiDetailInfoMap = new HashMap<>();
        // The map value is only the inner object's text, without the outer wrapper that toJSON
        // adds, e.g. {"emiDetailInfo" -> "{\"emiViewType\":\"EMICard\",\"emiInfo\":{}}"}.
        emiDetailInfoMap.put("emiDetailInfo", emiDetailInfoObjectToJSON().toString());

        return emiDetailInfoMap;
    }
}
