/*
 * Shows a CFWebView either to verify a payment or to run web checkout, choosing the mode from
 * boolean intent extras. In web checkout, a CFWebIntentJSInterface bridge is registered so the
 * page can list UPI apps, read their names and open one. When a UPI app opened this way returns,
 * the page is told to show its verify screen. A WebViewCallback drives the loader and ends the
 * activity by forwarding verify or failure through CFCallbackUtil. Back navigation first goes back
 * in the web history, then asks the user to confirm before reporting a cancellation.
 */
package com.cashfree.pg.core.api.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.cashfree.pg.core.R;
import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.api.utils.CFCallbackUtil;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.api.utils.CFUtil;
import com.cashfree.pg.core.hidden.webcheckout.CFWebIntentJSInterface;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.List;
import java.util.Map;

public class CashfreeCoreNativeVerificationActivity extends AppCompatActivity implements CFWebIntentJSInterface.CFWebIntentInterface {

  public static final int REQ_CODE_UPI = 1003;
  /**
   * Name under which the bridge object is exposed to the page's JavaScript in web checkout mode.
   */
  public static final String WB_INTENT_BRIDGE = "Android";

  private State currentState;
  private CFWebView cfWebView;
  private FrameLayout flWebView;

  public enum State {
    VERIFY, WEB_CHECKOUT
  }

  private AlertDialog exitDialog;
  private void hideExitDialog() {
    if (exitDialog != null && exitDialog.isShowing()) exitDialog.dismiss();
  }

  /**
   * Theme colors are parsed with Color.parseColor, which throws for strings it cannot read. The
   * toolbar tint uses the theme color when enabled and -1, opaque white, when disabled. The
   * progress bar is tinted with the same color through MULTIPLY.
   */
  private void setTheme(MaterialToolbar toolbar, TextView tvToolbarTitle, CFTheme theme) {
    int toolbarColor = Color.parseColor(theme.getNavigationBarBackgroundColor());
    int toolbarTextColor = Color.parseColor(theme.getNavigationBarTextColor());
    int t_ncolor = -1;
    int[][] states = new int[][] { new int[] { android.R.attr.state_enabled }, // true
        new int[] { -android.R.attr.state_enabled }, // false
    };
    int[] colors = new int[] { toolbarColor, t_ncolor };
    ProgressBar progressBar = findViewById(R.id.progress_bar);
    progressBar.getIndeterminateDrawable().setColorFilter(toolbarColor, android.graphics.PorterDuff.Mode.MULTIPLY);
    ColorStateList back = new ColorStateList(states, colors);
    ViewCompat.setBackgroundTintList(toolbar, back);
    tvToolbarTitle.setTextColor(toolbarTextColor);
    toolbar.setTitleTextColor(toolbarTextColor);
    getWindow().setStatusBarColor(toolbarColor);
    if(toolbar.getNavigationIcon() != null)
      DrawableCompat.setTint(toolbar.getNavigationIcon(),toolbarTextColor);
  }
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_cf_core_native_verification);

    // set up toolbar
    MaterialToolbar toolbar = findViewById(R.id.toolbar);
    FrameLayout flLoader = findViewById(R.id.cf_loader);

    flWebView = findViewById(R.id.web_view_container);

    // The WebView is created in code and added to the container so that onDestroy can detach it
    // before destroying it.
    cfWebView = new CFWebView(getApplicationContext());
    flWebView.addView(cfWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setTitle("");
    }
    CFTheme theme = CFPersistence.getInstance().getTheme();
    if (theme != null) {
      TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
      setTheme(toolbar, tvToolbarTitle, theme);
    }

    // If both extras are true, verification wins. If neither is present, the activity closes at
    // once and sends a verify callback for the persisted order ID.
    if (getIntent().getExtras() != null && (getIntent().getExtras().getBoolean("verification", false) || getIntent().getExtras().getBoolean("web_checkout",false))) {
      if (getIntent().getExtras().getBoolean("verification", false)) {
        currentState = State.VERIFY;
      } else if(getIntent().getExtras().getBoolean("web_checkout",false)) {
        currentState = State.WEB_CHECKOUT;
        CFWebIntentJSInterface webIntentJSInterface = new CFWebIntentJSInterface(this);
        cfWebView.addJavascriptInterface(webIntentJSInterface, WB_INTENT_BRIDGE);
      }
    } else {
      finish();
      CFCallbackUtil.sendOnVerify(CFPersistence.getInstance().getOrderId());
      return;
    }

    flLoader.setVisibility(View.VISIBLE);
    // Each terminal callback finishes the activity before notifying the caller.
    cfWebView.setWebViewCallback(new WebViewCallback() {
      @Override public void onVerify(String orderId) {
        finish();
        CFCallbackUtil.sendOnVerify(orderId);
      }

      @Override public void onFailure(CFErrorResponse cfErrorResponse, String orderId) {
        finish();
        CFCallbackUtil.sendOnFailure(orderId, cfErrorResponse);
      }

      @Override
      public void onLoad() {
        flLoader.setVisibility(View.VISIBLE);
      }

      @Override
      public void onLoadFinished() {
        flLoader.setVisibility(View.GONE);
      }
    });
    // VERIFY loads the stored authentication URL; WEB_CHECKOUT posts the session form built from
    // persisted values.
    if(currentState == State.VERIFY)
      cfWebView.authenticatePayment();
    else
      cfWebView.startPayment(CFPersistence.getInstance().getPaymentSessionID(), CFPersistence.getInstance().getEnvironment());
  }

  @Override
  public void onDestroy() {
    // The view is detached from its container before destroy() so it is no longer in the view tree
    // when torn down.
    flWebView.removeView(cfWebView);
    cfWebView.destroy();
    super.onDestroy();
  }

  /**
   * Back first steps through the WebView history. Only when there is no history left does it ask
   * for confirmation, and "Yes" reports a cancellation.
   */
  @Override public void onBackPressed() {
    if (cfWebView.canGoBack()) {
      cfWebView.goBack();
      return;
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("Exiting payment");
    builder.setMessage("Are you sure you want to exit payment?");
    builder.setPositiveButton("Yes", (dialog, which) -> {
      transactionCancelled();
    });
    builder.setNegativeButton("No", null);
    exitDialog = builder.create();
    // The dialog is shown only while the activity is not finishing. The buttons are colored after
    // show() because AlertDialog creates its buttons when it is shown.
    if (!isFinishing()) {
      exitDialog.show();
      CFTheme theme = CFPersistence.getInstance().getTheme();
      if (theme != null) {
        if (exitDialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
          exitDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor(theme.getButtonBackgroundColor()));
        }
        if (exitDialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
          exitDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor(theme.getButtonBackgroundColor()));
        }
      }
    }
  }

  @Override public void onStop() {
    super.onStop();
    // Dismissing on stop keeps the dialog from outliving the activity's window.
    hideExitDialog();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar's up arrow behaves exactly like the back key.
      case android.R.id.home:
        onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void onCFResponseReceived(Map<String, String> response) {

  }

  /**
   * The cancelled JSON response is converted into a CFErrorResponse. The failure callback is
   * skipped when no order ID is persisted.
   */
  private void transactionCancelled() {
    finish();
    String orderID = CFPersistence.getInstance().getOrderId();
    if (orderID != null) {
      CFCallbackUtil.sendOnFailure(orderID, CFUtil.getResponseFromError(CFUtil.getCancelledResponse()));
    }
  }

  /**
   * Resolves the URL with ACTION_VIEW and looks for an activity from the requested package, then
   * makes the intent explicit to that activity. If no activity from that package handles the URL,
   * nothing is launched and the page gets no reply.
   */
  @Override
  public void openApp(String appPackage, String url) {
    Intent intent  = new Intent();
    intent.setAction(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(url));
    PackageManager manager = getPackageManager();
    List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);

    boolean appFound = false;
    ResolveInfo appResolveInfo = null;
    for(ResolveInfo info : infos){
      if(info.activityInfo.packageName.equals(appPackage)) {
        appFound = true;
        appResolveInfo = info;
        break;
      }
    }
    if (appFound) {
      intent.setClassName(appResolveInfo.activityInfo.packageName,appResolveInfo.activityInfo.name);
      startActivityForResult(intent,REQ_CODE_UPI);
    }
  }

  @Override
  public List<ResolveInfo> getAppList(String url) {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_VIEW);
    intent.setData(Uri.parse("upi://pay"));
    return getPackageManager().queryIntentActivities(intent,0);
  }

  @Override
  public String getAppName(ApplicationInfo appInfo) {
    PackageManager packageManager = getPackageManager();
    return (String) packageManager.getApplicationLabel(appInfo);
  }

  @Override
  public void enableDisableCancelButton(Boolean show) {

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any return under REQ_CODE_UPI, whatever its resultCode or data, calls the page's
    // showVerifyUI, and the script's return value is ignored.
    if(requestCode == REQ_CODE_UPI) {
      cfWebView.evaluateJavascript("window.showVerifyUI()", new ValueCallback<String>() {
        @Override
        public void onReceiveValue(String s) {

        }
      });
    }
  }
}
