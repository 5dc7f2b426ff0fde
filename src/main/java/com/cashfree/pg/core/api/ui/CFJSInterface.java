/*
 * Bridge object that page JavaScript can call with a JSON payment response. It flattens the
 * top-level fields into a string map and passes that map to the CFResponseReceiver given at
 * construction.
 */
package com.cashfree.pg.core.api.ui;

import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

public class CFJSInterface {
  public static final String CF_PAYMENT_JS_INTERFACE = "PaymentJSInterface";
  private final CFResponseReceiver callback;

  private static final String TAG = "CFJSInterface";

  public CFJSInterface(CFResponseReceiver cb) {
    callback = cb;
  }

  /**
   * Every top-level value is stored through toString(), so a nested object or array arrives as its
   * JSON text.
   */
  @JavascriptInterface
  public void paymentResponse(String paymentData) {
    HashMap<String, String> paymentResponseMap = new HashMap<>();
    try {
      JSONObject paymentJson = new JSONObject(paymentData);
      Iterator<String> keys = paymentJson.keys();
      String key;
      while (keys.hasNext()) {
        key = keys.next();
        if (key != null) {
          paymentJson.get(key);
          paymentResponseMap.put(key, paymentJson.get(key).toString());
        }
      }
    } catch (JSONException exception) {
      Logger.getInstance().error(TAG,exception.getMessage());
    }
    callback.onCFResponseReceived(paymentResponseMap);
  }
}
