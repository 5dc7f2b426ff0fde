/*
 * Builds the header map sent with API calls, in two overloads that read session details from
 * either a CFSession or a CFPersistence. Both turn a fixed JSON literal into a version header,
 * then add a request id made from the payment session id and the environment name. The persistence
 * overload also adds the app package as x-requested-with.
 */
package com.cashfree.pg.core.hidden.utils;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.persistence.CFPersistence;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CFNetworkUtil {

    public static Map<String, String> getHeaders(CFSession cfSession) {
        HashMap<String, String> headers = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject("{\"x-api-version\":\"2022-09-01\"}");
            for (Iterator i = jsonObject.keys(); i.hasNext(); ) {
                String key = (String) i.next();
                headers.put(key, jsonObject.getString(key));
            }
        } catch (JSONException ignored) {
        }
        // CFUtil is written out in full because a simple name would resolve to the empty CFUtil in
        // this package.
        headers.put(Constants.X_REQUEST_ID, com.cashfree.pg.core.api.utils.CFUtil.getRequestId(cfSession.getPaymentSessionID(), cfSession.getCFEnvironment().name()));

        return headers;
    }

    public static Map<String, String> getHeaders(CFPersistence cfPersistence) {
        HashMap<String, String> headers = new HashMap<>();

        try {
            JSONObject jsonObject = new JSONObject("{\"x-api-version\":\"2022-09-01\"}");
            for (Iterator i = jsonObject.keys(); i.hasNext(); ) {
                String key = (String) i.next();
                headers.put(key, jsonObject.getString(key));
            }
        } catch (JSONException ignored) {
        }

        headers.put(Constants.X_REQUEST_ID, com.cashfree.pg.core.api.utils.CFUtil.getRequestId(cfPersistence.getPaymentSessionID(), cfPersistence.getEnvironment().name()));
        // The package name comes from the shared CFPersistence instance, not from the
        // cfPersistence argument used for the request id above.
        headers.put(Constants.X_REQUESTED_WITH, CFPersistence.getInstance().getApplicationPackage());

        return headers;
    }
}
