/*
 * Exposes four methods to the page's JavaScript, each delegating to the CFWebIntentInterface given
 * at construction, which does the Android work and receives the result. The app list goes back to
 * the page as JSON text, and the payment response comes in as JSON text. All data crossing the
 * bridge is therefore strings or booleans.
 */
package com.cashfree.pg.core.hidden.webcheckout;

import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.webkit.JavascriptInterface;

import com.cashfree.pg.core.api.ui.CFResponseReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The web checkout page's bridge (registered as "Android"): it lists the UPI apps of the device,
 * opens one of them with the page's link, and hands the payment response to the screen.
 */
public class CFWebIntentJSInterface {

    private final CFWebIntentInterface cfWebIntentInterface;

    public CFWebIntentJSInterface(CFWebIntentInterface cfWebIntentInterface) {
        this.cfWebIntentInterface = cfWebIntentInterface;
    }

    @JavascriptInterface
    public String getAppList(String url) {
        JSONArray apps = new JSONArray();
        // Each resolved activity becomes one object with its app's label and package name. An
        // empty list yields "[]".
        for (ResolveInfo info : cfWebIntentInterface.getAppList(url)) {
            JSONObject app = new JSONObject();
            try {
                app.put("appName", cfWebIntentInterface.getAppName(info.activityInfo.applicationInfo));
                app.put("appPackage", info.activityInfo.packageName);
            } catch (JSONException ignored) {
            }
            // The object is added even after a JSONException, holding whichever fields were
            // already put.
            apps.put(app);
        }
        return apps.toString();
    }

    @JavascriptInterface
    public void openApp(String appPackage, String url) {
        cfWebIntentInterface.openApp(appPackage, url);
    }

    @JavascriptInterface
    public void enableDisableCancelButton(boolean show) {
        // The primitive boolean is boxed into the interface's Boolean parameter.
        cfWebIntentInterface.enableDisableCancelButton(show);
    }

    @JavascriptInterface
    public void paymentResponse(String paymentData) {
        HashMap<String, String> response = new HashMap<>();
        try {
            JSONObject json = new JSONObject(paymentData);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Every top-level value is kept in its string form, so a nested object or array
                // becomes its JSON text. For example, {"a":1} gives the entry a → "1".
                response.put(key, json.get(key).toString());
            }
        } catch (JSONException ignored) {
        }
        // Called even when paymentData is not valid JSON. The map then holds the keys read before
        // the failure, which may be none.
        cfWebIntentInterface.onCFResponseReceived(response);
    }

    public interface CFWebIntentInterface extends CFResponseReceiver {
        void openApp(String appPackage, String url);

        List<ResolveInfo> getAppList(String url);

        String getAppName(ApplicationInfo appInfo);

        void enableDisableCancelButton(Boolean show);
    }
}
