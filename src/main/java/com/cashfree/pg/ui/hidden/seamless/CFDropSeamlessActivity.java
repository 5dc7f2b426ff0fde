/*
 * Checkout screen that takes payment through UPI only: on creation it shows a loader and starts
 * the order config and static config requests, and once both have answered, onConfigLoaded either
 * looks up installed UPI apps and opens the UPI sheet or finishes with an error. When a payment is
 * initiated, onPaymentInitiate hands it to the core gateway service, and the checkoutCallback
 * field later receives the verify or failure result. The paymentFinished flag ensures at most one
 * result event is published, whichever of the error or verify paths runs first.
 */
package com.cashfree.pg.ui.hidden.seamless;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.checkout.CheckoutCallbacks;
import app.upi.UpiPaymentDialog;

import com.cashfree.pg.core.api.CFCorePaymentGatewayService;
import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.api.utils.CFUPIUtil;
import com.cashfree.pg.core.api.utils.CFUtil;
import com.cashfree.pg.core.api.utils.ThreadUtil;
import com.cashfree.pg.core.hidden.network.response.models.ConfigResponse;
import com.cashfree.pg.core.hidden.network.response.models.StaticConfigResponse;
import com.cashfree.pg.core.hidden.network.response.models.config.MerchantInfo;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.utils.CFPaymentModes;
import com.cashfree.pg.ui.hidden.checkout.PublishEventTask;
import com.cashfree.pg.ui.hidden.viewModel.CFDropSeamlessViewModel;
import com.cashfree.pg.ui.hidden.viewModel.ConfigResponseCallback;
import com.cashfree.pg.ui.hidden.viewModel.EmptyOrderStatusListener;
import com.cashfree.pg.ui.hidden.viewModel.StaticConfigCallback;
import com.neetcare.neetquestion.R;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;

public class CFDropSeamlessActivity extends BaseActivity implements UpiPaymentDialog.UpiDialogCallback, CFDropSeamlessViewModel.HostActivity, CFDropSeamlessViewModel.DropSeamlessCallbacks {

  public UpiPaymentDialog seamlessDialog;

  /**
   * Null until the installed-app lookup reports; onConfigLoaded uses null to decide whether to
   * start that lookup or show the sheet at once.
   */
  public ArrayList<CFUPIApp> upiApps;
  /**
   * Set by the first of finishWithError or onPaymentVerify, so later calls still finish the
   * activity but publish no second event.
   */
  public boolean paymentFinished = false;
  /**
   * onResume also runs right after onCreate, so this flag skips the order-status request on that
   * first resume.
   */
  public boolean firstResume = true;
  public CoordinatorLayout loaderLayout;
  public CFDropSeamlessViewModel viewModel;
  public CFTheme theme;
  public MerchantInfo merchantInfo;
  public OrderDetails orderDetails;
  /**
   * Both arrays stay null when the static config request fails, because onConfigLoaded only fills
   * them from a non-null static response; the dialog receives them as they are.
   */
  public String[] orderedUpiApps;
  public String[] blacklistedUpiApps;
  public List<CFPaymentModes> paymentModes;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_cf_ui_modal);
    // The same callback object receives payment results and QR results; its onQRFetched does
    // nothing.
    CFCorePaymentGatewayService.getInstance().setCheckoutCallback(checkoutCallback);
    CFCorePaymentGatewayService.getInstance().setQRCallback(checkoutCallback);
    loaderLayout = findViewById(R.id.cf_loader);
    viewModel = new CFDropSeamlessViewModel(new ActivityUpiCallback(this), this, this);
    // Portrait is forced on every SDK level except Android O.
    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    theme = viewModel.checkoutPayment.getTheme();
    // The theme's navigation bar colour tints the progress spinner; Color.parseColor throws
    // IllegalArgumentException if that string is not a valid colour.
    int statusBarColor = Color.parseColor(theme.getNavigationBarBackgroundColor());
    ((ProgressBar) findViewById(R.id.progress_bar)).getIndeterminateDrawable()
      .setColorFilter(statusBarColor, PorterDuff.Mode.MULTIPLY);
    // onCreate runs on the UI thread, so runOnUiThread shows the loader immediately.
    runOnUiThread(new ActivityVisibilityTask(this, 1)); // makeLoaderVisible

    // The two results arrive separately in ConfigResponseCallback and StaticConfigCallback, which
    // share flags on the view model so that onConfigLoaded runs only after both have answered.
    viewModel.checkoutNetworkDAO.fetchConfig(viewModel.checkoutPayment, new ConfigResponseCallback(viewModel), new StaticConfigCallback(viewModel));
  }


  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
  }

  @Override
  public final void onResume() {
    super.onResume();
    if (firstResume) {
      firstResume = false;
      return;
    }
    CFSession cfSession = viewModel.checkoutPayment.getCfSession();
    // EmptyOrderStatusListener ignores the reply, so this only issues the order-status request.
    viewModel.paymentVerificationDAO.getOrderStatus(cfSession, new EmptyOrderStatusListener());
  }

  public final void showUpiSheet() {
    // Can be reached from the UPI app lookup after the activity is gone; showing a dialog for a
    // destroyed activity throws.
    if (isDestroyed()) {
      return;
    }
    runOnUiThread(new ActivityVisibilityTask(this, 0)); // makeLoaderInvisible
    // A sheet already on screen is dismissed before the field is replaced, so only one sheet is
    // showing at a time.
    if (seamlessDialog != null && seamlessDialog.isShowing()) {
      seamlessDialog.dismiss();
    }
    seamlessDialog = new UpiPaymentDialog(this, upiApps, orderedUpiApps, blacklistedUpiApps, orderDetails, merchantInfo, theme, this);

    seamlessDialog.setOnCancelListener(new SeamlessCancelListener(this, 0));
    seamlessDialog.show();
  }

  public final void finishWithError(CFErrorResponse response) {
    // finish runs on every call, even repeated ones; only the event publication is guarded by
    // paymentFinished.
    finish();
    if (!paymentFinished) {
      paymentFinished = true;
      String orderId = viewModel.checkoutPayment.getCfSession().getOrderId();
      // With no order id the activity still finishes, but no payment error event is published.
      if (orderId != null) {
        ThreadUtil.runOnUIThread(new ActivityPaymentTask(orderId, response, 2)); // publishPaymentError
      }
    }
  }

  @Override
  public void onPaymentInitiate(CFPayment payment) {
    // Kind 1 shows the loader and calls doPayment; a CFException there leads back to
    // finishWithError.
    ThreadUtil.runOnUIThread(new ActivityPaymentTask(this, payment, 1));
  }

  @Override
  public final androidx.lifecycle.ViewModel getViewModel() {
    return viewModel;
  }

  public final void onConfigLoaded(ConfigResponse configResponse, StaticConfigResponse staticConfigResponse, List<CFPaymentModes> paymentModes) {
    this.paymentModes = paymentModes;
    orderDetails = configResponse.getOrderDetails();
    merchantInfo = configResponse.getMerchantInfo();

    if (staticConfigResponse != null) {
      orderedUpiApps = staticConfigResponse.getOrderedUPIAppList();
      blacklistedUpiApps = staticConfigResponse.getBlacklistedUPIAppList();
    }

    // Only UPI is handled here; a payment mode list without UPI ends the checkout with an error.
    if (paymentModes.contains(CFPaymentModes.UPI)) {
      // On the first config load upiApps is null, so the installed apps are looked up and
      // ActivityUpiCallback opens the sheet when they arrive; a list already known opens the sheet
      // directly.
      if (upiApps == null) {
        CFUPIUtil.getInstalledUPIApps(this, new ActivityUpiCallback(this));
      } else {
        showUpiSheet();
      }
    } else {
      finishWithError(CFUtil.getResponseFromError(CFUtil.getFailedResponse("UPI is not enabled for this order.")));
    }
  }

  public final CheckoutCallbacks checkoutCallback = new CheckoutCallbacks() {
    @Override
    public void onPaymentVerify(String orderId) {
      finish();
      // Shares paymentFinished with finishWithError, so once an error event has been published no
      // verify event follows, and the reverse.
      if (!paymentFinished) {
        paymentFinished = true;
        if (orderId != null) {
          ThreadUtil.runOnUIThread(new PublishEventTask(orderId, 1)); // publishPaymentVerify
        }
      }
    }

    @Override
    public void onPaymentFailure(CFErrorResponse cfErrorResponse, String orderId) {
      // Kind 0 hides the loader and calls finishWithError, which publishes the error under the
      // session's order id, not the orderId passed here.
      ThreadUtil.runOnUIThread(new ActivityPaymentTask(CFDropSeamlessActivity.this, cfErrorResponse, 0)); // finishWithErrorAndPublishEvent
    }

    @Override
    public final void onQRFetched(String qrImageString) {

    }
  };

}
