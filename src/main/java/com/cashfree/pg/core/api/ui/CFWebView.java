/*
 * WebView that begins a hosted checkout by filling an HTML form template from a raw resource and
 * loading the result as inline HTML. startPayment chooses the production or sandbox base URL by
 * environment and gathers the session ID, integrity token and payment modes. generateForm reads
 * the template and fills it with String.format, taking the action URL first and the hidden inputs
 * second. authenticatePayment instead loads the URL stored in CFPersistence through the base
 * class's loadURL. All constructors only delegate to BaseCFWebView.
 */
package com.cashfree.pg.core.api.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;

import com.cashfree.pg.core.R;
import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.persistence.CFPersistence;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import logging.Logger;

public class CFWebView extends BaseCFWebView {

  public static final String TAG = CFWebView.class.getName();
  private static final String PLATFORM = "platform";
  private static final String SDK_VERSION = "sdkVersion";
  private static final String HIDE_HEADER = "hideHeader";

  public CFWebView(Context context) {
    super(context);
  }

  public CFWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CFWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public CFWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public CFWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
    super(context, attrs, defStyleAttr, privateBrowsing);
  }

  /**
   * Template lines are joined without newlines, and read errors are swallowed, so a failed read
   * leaves a partial or empty template. Because the template passes through String.format, it
   * needs exactly two %s slots, and any literal "%" in it must be written as "%%".
   */
  private String generateForm(Map<String, String> paramsMap, String url) {
    InputStream htmlFile = getResources().openRawResource(R.raw.cashfree_pay_form);
    BufferedReader reader = null;
    StringBuilder htmlContent = new StringBuilder();
    try {
      reader = new BufferedReader(new InputStreamReader(htmlFile));
      String line;
      while ((line = reader.readLine())!= null) {
        htmlContent.append(line);
      }
    } catch (IOException e) {
      //exception ignored
    } finally {
      try {
        // Closing the reader also closes the raw stream under it; the else branch closes the raw
        // stream when the reader was never created.
        if (reader != null) {
          reader.close();
        } else {
          htmlFile.close();
        }
      } catch (IOException e) {
        //exception ignored
      }
    }

    StringBuilder inputParams = new StringBuilder();
    for(String key:paramsMap.keySet()){
      // Only values are HTML-encoded; keys are inserted as-is. For example, payment_session_id
      // "s1" becomes a hidden input with name payment_session_id and value s1. A null value
      // becomes the text "null" through String.valueOf.
      inputParams.append(String.format("<input type=\"hidden\" name=\"%s\" value=\"%s\"/>",key,TextUtils.htmlEncode(String.valueOf(paramsMap.get(key)))));
    }
    // Every generated form also carries hideHeader=true and a platform field taken from the
    // persisted payment source.
    inputParams.append(String.format("<input type=\"hidden\" name=\"%s\" value=\"%s\"/>",HIDE_HEADER,true));
    inputParams.append(String.format("<input type=\"hidden\" name=\"%s\" value=\"%s\"/>",PLATFORM,CFPersistence.getInstance().getPaymentSource()));
    StringBuilder formString = new StringBuilder(String.format(htmlContent.toString(),url,inputParams.toString()));
    Logger.getInstance().info(TAG,"Form " + formString);
    return formString.toString();
  }

  public void authenticatePayment() {
    loadURL(CFPersistence.getInstance().getURL());
  }

  public void startPayment(String paymentSessionId,CFSession.Environment environment) {

    // Only PRODUCTION selects the first base URL; every other environment gets the sandbox one.
    String baseURL = environment.equals(CFSession.Environment.PRODUCTION) ?"https://api.payments.example/pg/":"https://sandbox.payments.example/pg/";
    String paymentURL = baseURL.concat("view/sessions/checkout");
    Map<String, String> params = new HashMap<>();
    params.put("payment_session_id", paymentSessionId);
    params.put("integrity_token", CFPersistence.getInstance().getIntegrityToken());
    // The payment modes are sent as a single string holding a JSON array literal.
    params.put("paymentModes","[\"nb\", \"upi\"]");
    // The form is loaded as data with an empty base URL rather than fetched.
    super.loadDataWithBaseURL("", generateForm(params,paymentURL), "text/html", Xml.Encoding.UTF_8.name(), "");
  }
}
