/*
 * View model for one EMI payment option: it keeps the PaymentOption and EmiOption and turns each
 * scheme of the EmiOption into an EMIPlan detail entry at construction. Two UI flags travel with
 * it: plan-expanded state, and whether a card entry has been handed out, set by
 * getEmiDetailInfoForCard and cleared by resetEmiCardDetailViewAddedFlag. Serialization writes
 * both flags and embeds the detail list as a JSON string.
 */
package com.cashfree.pg.core.hidden.network.response.models.config.emi;

import com.cashfree.pg.base.MapConvertible;
import com.cashfree.pg.core.hidden.network.response.models.config.EmiOption;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.core.hidden.network.response.models.config.Scheme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmiPaymentOption implements MapConvertible {
    //List of EMI View attached to the emiInfo, can have more than one element
    private final List<EmiDetailInfo> emiDetailInfo;
    private final PaymentOption paymentOption;
    private final EmiOption emiOption;
    /**
     * Becomes true only in getEmiDetailInfoForCard and returns to false only in
     * resetEmiCardDetailViewAddedFlag.
     */
    private boolean isEmiCardDetailViewAdded = false;
    private boolean isEmiPlanViewExpanded = false;

    public EmiPaymentOption(PaymentOption paymentOption, EmiOption emiOption, boolean isEmiPlanViewExpanded) {
        this.paymentOption = paymentOption;
        // The list is built once here into a new ArrayList, so schemes added to emiOption later do
        // not appear in it; emiOption must be non-null.
        this.emiDetailInfo = getEmiDetailInfo(emiOption);
        this.emiOption = emiOption;
        this.isEmiPlanViewExpanded = isEmiPlanViewExpanded;
    }

    /**
     * Produces {"emiCardDetailViewAdded": false, "emiPlanViewExpanded": true, "emiDetailInfo":
     * "<text>"}, where the text is itself {"emiDetailInfo":[...]}, so the key appears twice and
     * the inner level is a string.
     */
    private JSONObject emiPaymentOptionObjectToJSON(){
        JSONObject emiPaymentOptionObject = new JSONObject();

        try {
            emiPaymentOptionObject.put("emiCardDetailViewAdded", this.isEmiCardDetailViewAdded);
            emiPaymentOptionObject.put("emiPlanViewExpanded", this.isEmiPlanViewExpanded);
            emiPaymentOptionObject.put("emiDetailInfo", getEmiDetailInfoObject().toString());
        } catch (JSONException ignored) {}

        return emiPaymentOptionObject;
    }

    /**
     * One EMIPlan entry per scheme, kept in scheme order; card entries are never placed in this
     * list.
     */
    private List<EmiDetailInfo> getEmiDetailInfo(EmiOption emiOption){
        List<EmiDetailInfo> emiDetailInfoList = new ArrayList<>();

            for(Scheme emiScheme : emiOption.getSchemes()){
                EmiDetailInfo emiDetailViewEmiPlan = new EmiDetailInfo(EMIViewType.EMIPlan, new EmiPlan(emiScheme));
                emiDetailInfoList.add(emiDetailViewEmiPlan);
            }

        return emiDetailInfoList;
    }

    /**
     * With two schemes this yields {"emiDetailInfo":[{"emiDetailInfo":{...plan
     * 1...}},{"emiDetailInfo":{...plan 2...}}]}; with no schemes the array is empty.
     */
    private JSONObject getEmiDetailInfoObject(){
        JSONArray emiDetailInfo = new JSONArray();

        for(EmiDetailInfo emiDetailViewObject : this.emiDetailInfo){
            emiDetailInfo.put(emiDetailViewObject.toJSON());
        }

        JSONObject emiDetailInfoObject = new JSONObject();
        try {
            emiDetailInfoObject.put("emiDetailInfo", emiDetailInfo);
        } catch (JSONException ignored) {}

        return emiDetailInfoObject;
    }

    /**
     * Each call returns a new card entry that is not added to emiDetailInfo; the flag is its only
     * effect on this object.
     */
    public EmiDetailInfo getEmiDetailInfoForCard(){
        this.isEmiCardDetailViewAdded = true;
        return new EmiDetailInfo(EMIViewType.EMICard, new EmiCard());
    }

    public EmiOption getEmiOption() {
        return emiOption;
    }

    public PaymentOption getPaymentOption() {
        return paymentOption;
    }

    public boolean isEmiCardDetailViewAdded(){
        return isEmiCardDetailViewAdded;
    }

    public boolean isEmiPlanViewExpanded(){
        return isEmiPlanViewExpanded;
    }

    public void resetEmiCardDetailViewAddedFlag(){
        isEmiCardDetailViewAdded = false;
    }

    public void setEmiPlanViewExpanded(boolean emiPlanViewExpanded) {
        isEmiPlanViewExpanded = emiPlanViewExpanded;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("emiPaymentOption", emiPaymentOptionObjectToJSON());
        }catch(JSONException ignored){}

        return jsonObject;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> emiPaymentOptionMap = new HashMap<>();
        // Like toJSON, but the single map value is the whole option object rendered as text.
        emiPaymentOptionMap.put("emiPaymentOption", emiPaymentOptionObjectToJSON().toString());

        return emiPaymentOptionMap;
    }

    public List<EmiDetailInfo> getEmiDetailInfo() {
        return emiDetailInfo;
    }
}
