/*
 * Singleton payment entry point. initialize builds the shared instance and its config, breadcrumb,
 * persistence, network and callback services, and getInstance returns null until it has run.
 * doPayment keeps the caller's Context weakly, records session data, tags the payment with the
 * WebView major version and fetches config. The config callback then obtains an integrity token
 * and only after that calls startPayment, which picks a handler by the payment's runtime type.
 * Handlers report back through onSuccess, which opens the verification screen, and onUPIIntent,
 * which launches the chosen UPI app. Both act only while the stored Context is reachable;
 * onSuccess and the web-checkout path clear it after launching, so later callbacks do nothing
 * until the next doPayment.
 */
package com.cashfree.pg.core.hidden;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import logging.Logger;

import com.cashfree.pg.core.BuildConfig;
import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.base.IPaymentService;
import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.callback.CFQRCallback;
import com.cashfree.pg.core.api.card.CFCardPayment;
import com.cashfree.pg.core.api.channel.CFCallbackEventBus;
import com.cashfree.pg.core.api.emicard.CFEMICardPayment;
import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.core.api.netbanking.CFNetBankingPayment;
import com.cashfree.pg.core.api.network.request.INetworkDetails;
import com.cashfree.pg.core.api.paylater.CFPayLaterPayment;
import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.api.qrcode.CFQRCodePayment;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.CFCoreModalActivity;
import com.cashfree.pg.core.api.ui.CFCoreUPIPaymentActivity;
import com.cashfree.pg.core.api.ui.CashfreeCoreNativeVerificationActivity;
import com.cashfree.pg.core.api.upi.CFUPI;
import com.cashfree.pg.core.api.upi.CFUPIPayment;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.api.utils.CFError;
import com.cashfree.pg.core.api.utils.CFUtil;
import com.cashfree.pg.core.api.utils.ThreadUtil;
import com.cashfree.pg.core.api.wallet.CFWalletPayment;
import com.cashfree.pg.core.api.webcheckout.CFWebCheckoutPayment;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.network.NetworkService;
import com.cashfree.pg.core.hidden.payment.handler.BasePaymentHandler;
import com.cashfree.pg.core.hidden.payment.handler.CFCardPaymentHandler;
import com.cashfree.pg.core.hidden.payment.handler.CFEMICardPaymentHandler;
import com.cashfree.pg.core.hidden.payment.handler.CFNetBankingPaymentHandler;
import com.cashfree.pg.core.hidden.payment.handler.CFPayLaterPaymentHandler;
import com.cashfree.pg.core.hidden.payment.handler.CFQRCodePaymentHandler;
import com.cashfree.pg.core.hidden.payment.handler.CFUpiCollectPaymentHandler;
import com.cashfree.pg.core.hidden.payment.handler.CFUpiIntentPaymentHandler;
import com.cashfree.pg.core.hidden.payment.handler.CFWalletPaymentHandler;
import com.cashfree.pg.core.hidden.repo.ConfigRepo;
import com.cashfree.pg.core.hidden.utils.CFNetworkUtil;
import com.cashfree.pg.core.hidden.utils.Constants;
import com.cashfree.pg.network.NetworkUtils;

import e5.BreadcrumbBuffer;
import e5.BreadcrumbRecorder;
import e5.ConfigDataProvider;
import e5.ExceptionStore;
import e5.SessionState;

import h5.StorageProvider;

import i5.PaymentEvent;

import util.DbUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class CFPaymentService
  implements IPaymentService,
    CFUpiIntentPaymentHandler.UPIIntentCallback,
    BasePaymentHandler.InitiatePaymentListener {

  /**
   * Null until initialize runs; each initialize call replaces it with a fresh instance that has no
   * Context and both UI flags false.
   */
  private static CFPaymentService INSTANCE;
  /**
   * Set by cancelPayment and reset to false at the start of every doPayment.
   */
  public boolean isCancelled = false;
  private final ConfigRepo configRepo;
  /**
   * Weak so the service does not keep an Activity alive. It starts empty, is replaced in
   * doPayment, and is set to null after a verification or web-checkout launch, which is why every
   * reader checks both the reference and get() for null.
   */
  private WeakReference<Context> contextWeakReference = new WeakReference<>(null);
  /**
   * When true, storePaymentData skips the breadcrumb session update and keeps the existing payment
   * tracking id.
   */
  private boolean isFromUI = false;
  private boolean isSeamlessUI = false;

  private CFPaymentService(ConfigRepo configRepo) {
    this.configRepo = configRepo;
  }

  /**
   * Static bridge used by PaymentListenerAdapter.onPoll to reach the private poll handler.
   */
  public static void dispatchUpiPayment(CFPaymentService service, CFUPIPayment cfupiPayment) {
    service.onUpiCollectPoll(cfupiPayment);
  }

  public static boolean isConnected(Context context) {
    return NetworkUtils.isNetworkAvailable(context);
  }

  /**
   * Each handler-based do*Payment method records the payment mode in CFPersistence first, then
   * asks the handler to initiate with this service as the listener that later receives onSuccess.
   */
  private void doCardPayment(CFCardPayment cfCardPayment) {
    CFPersistence.getInstance().setPaymentMode(PaymentMode.CARD);
    CFCardPaymentHandler.GET(cfCardPayment, NetworkService.getInstance()).initiatePayment(this);
  }

  private void doEMICardPayment(CFEMICardPayment cfEMICardPayment) {
    CFPersistence.getInstance().setPaymentMode(PaymentMode.EMI_CARD);
    CFEMICardPaymentHandler.GET(cfEMICardPayment, NetworkService.getInstance())
      .initiatePayment(this);
  }

  private void doNetBankingPayment(CFNetBankingPayment cfNetBankingPayment) {
    CFPersistence.getInstance().setPaymentMode(PaymentMode.NET_BANKING);
    CFNetBankingPaymentHandler.GET(cfNetBankingPayment, NetworkService.getInstance())
      .initiatePayment(this);
  }

  private void doPayLaterPayment(CFPayLaterPayment cfPayLaterPayment) {
    CFPersistence.getInstance().setPaymentMode(PaymentMode.PAY_LATER);
    CFPayLaterPaymentHandler.GET(cfPayLaterPayment, NetworkService.getInstance())
      .initiatePayment(this);
  }

  private void doQRCodePayment(CFQRCodePayment cfqrCodePayment) {
    CFPersistence.getInstance().setPaymentMode(PaymentMode.QR_CODE);
    CFQRCodePaymentHandler.GET(cfqrCodePayment, NetworkService.getInstance()).initiatePayment(this);
  }

  /**
   * COLLECT uses a PaymentListenerAdapter as listener, so the handler's polls reach
   * onUpiCollectPoll, and initiatePayment gets null. Every other mode takes the intent path, where
   * this service is both the UPIIntentCallback and the initiate listener.
   */
  private void doUPIPayment(CFUPIPayment cfupiPayment) {
    if (cfupiPayment.getCfUPI().getMode() == CFUPI.Mode.COLLECT) {
      CFPersistence.getInstance().setPaymentMode(PaymentMode.UPI_COLLECT);
      CFUpiCollectPaymentHandler.GET(cfupiPayment, new PaymentListenerAdapter(this, cfupiPayment), NetworkService.getInstance()).initiatePayment(null);
    } else {
      CFPersistence.getInstance().setPaymentMode(PaymentMode.UPI_INTENT);
      CFUpiIntentPaymentHandler.GET(cfupiPayment, this, NetworkService.getInstance()).initiatePayment(this);
    }
  }

  private void doWalletPayment(CFWalletPayment cfWalletPayment) {
    CFPersistence.getInstance().setPaymentMode(PaymentMode.WALLET);
    CFWalletPaymentHandler.GET(cfWalletPayment, NetworkService.getInstance()).initiatePayment(this);
  }

  /**
   * No handler is called here: the native verification activity is opened with the web_checkout
   * flag, then the Context is cleared. Nothing is launched if the Context is already gone.
   */
  private void doWebCheckoutPayment(CFWebCheckoutPayment cfWebCheckoutPayment) {
    CFPersistence.getInstance().setPaymentMode(PaymentMode.PAY_LATER);
    if (contextWeakReference != null && contextWeakReference.get() != null) {
      Intent intent =
        new Intent(contextWeakReference.get(), CashfreeCoreNativeVerificationActivity.class);
      intent.putExtras(getWebCheckoutBundle());
      contextWeakReference.get().startActivity(intent);
      contextWeakReference = null;
    }
  }

  /**
   * Returns null until initialize has run.
   */
  public static synchronized CFPaymentService getInstance() {
    return INSTANCE;
  }

  private Bundle getVerificationBundle() {
    Bundle bundle = new Bundle();
    bundle.putBoolean("verification", true);
    return bundle;
  }

  private Bundle getWebCheckoutBundle() {
    Bundle bundle = new Bundle();
    bundle.putBoolean("web_checkout", true);
    return bundle;
  }

  /**
   * Reads the manifest meta-data int cashfree_pg_logging_level, defaulting to 4 when there is no
   * meta-data bundle or no such key. If the package lookup fails, the error is logged and the
   * level is left unchanged.
   */
  public static void initialize(Context context) {
    try {
      int logLevel;

      PackageManager manager = context.getPackageManager();
      ApplicationInfo info;
      info = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      Bundle bundle = info.metaData;
      logLevel =
        bundle != null ? bundle.getInt("cashfree_pg_logging_level", 4) : 4;
      Logger.getInstance().logLevel = logLevel;
    } catch (PackageManager.NameNotFoundException exception) {
      Logger.getInstance().log("CFPaymentService", exception.getMessage());
    }

    // From here on only the application context is used, so the long-lived services created below
    // do not hold the calling Activity.
    context = context.getApplicationContext();
    INSTANCE = new CFPaymentService(new ConfigRepo(Executors.newSingleThreadExecutor(), new ConfigDataProvider(context)));

    // Publishes the shared recorder under a lock on its class; storePaymentData later reads this
    // instance.
    synchronized (BreadcrumbRecorder.class) {
      ExceptionStore exceptionStore = new ExceptionStore(new StorageProvider(context), Executors.newSingleThreadExecutor());
      BreadcrumbBuffer breadcrumbBuffer = new BreadcrumbBuffer();
      BreadcrumbRecorder.instance = new BreadcrumbRecorder(context, exceptionStore, breadcrumbBuffer);
    }

    // Must come before NetworkService.initialize, because getNetworkDetails captures
    // CFPersistence.getInstance() for building headers.
    CFPersistence.initialize(context);

    // Each service gets its own single-thread executor, so work within one service runs in
    // submission order.
    NetworkService.initialize(
      Executors.newSingleThreadExecutor(),
      INSTANCE.getNetworkDetails(context, CFPersistence.getInstance()));

    CFCallbackEventBus.initialize(Executors.newSingleThreadExecutor());
  }

  // Called while polling a UPI collect payment; shows the verification dialog on the UI thread
  private void onUpiCollectPoll(CFUPIPayment cfupiPayment) {
    // Does nothing once the Context is gone or was cleared after a verification launch.
    if (contextWeakReference != null && contextWeakReference.get() != null) {
      ThreadUtil.runOnUIThread(() -> showPaymentVerificationDialog(contextWeakReference.get(), cfupiPayment));
    }
  }

  /**
   * Opens CFCoreModalActivity in PAYMENT_VERIFICATION mode, using the Context captured in
   * doPayment.
   */
  private void showPaymentVerificationDialog(Context context, CFUPIPayment cfupiPayment) {
    Intent intent = new Intent(context, CFCoreModalActivity.class);
    intent.putExtra("mode", Constants.ModalMode.PAYMENT_VERIFICATION.name());
    context.startActivity(intent);
  }

  /**
   * Called from CFPaymentService$1.runStartPayment once config and the integrity token have
   * succeeded. It dispatches on the runtime type and throws INVALID_PAYMENT_OBJECT for any other
   * CFPayment subtype; runStartPayment turns that into a failure callback.
   */
  final void startPayment(CFPayment cfPayment) throws CFException {
    if (cfPayment instanceof CFCardPayment) {
      doCardPayment((CFCardPayment) cfPayment);
    } else if (cfPayment instanceof CFEMICardPayment) {
      doEMICardPayment((CFEMICardPayment) cfPayment);
    } else if (cfPayment instanceof CFNetBankingPayment) {
      doNetBankingPayment((CFNetBankingPayment) cfPayment);
    } else if (cfPayment instanceof CFQRCodePayment) {
      doQRCodePayment((CFQRCodePayment) cfPayment);
    } else if (cfPayment instanceof CFWalletPayment) {
      doWalletPayment((CFWalletPayment) cfPayment);
    } else if (cfPayment instanceof CFUPIPayment) {
      doUPIPayment((CFUPIPayment) cfPayment);
    } else if (cfPayment instanceof CFPayLaterPayment) {
      doPayLaterPayment((CFPayLaterPayment) cfPayment);
    } else if (cfPayment instanceof CFWebCheckoutPayment) {
      doWebCheckoutPayment((CFWebCheckoutPayment) cfPayment);
    } else {
      throw CFError.INVALID_PAYMENT_OBJECT.getException();
    }
  }

  /**
   * Stops outstanding network calls and wipes transactional data. The flag stays set until the
   * next doPayment.
   */
  @Override
  public void cancelPayment() {
    this.isCancelled = true;
    NetworkService.getInstance().cancelAllRequest();
    CFPersistence.getInstance().clearTransactionalData();
  }

  /**
   * Both methods are evaluated per call, so connectivity and headers reflect the state at request
   * time rather than at initialize.
   */
  private INetworkDetails getNetworkDetails(Context context, CFPersistence cfPersistence) {
    return new INetworkDetails() {
      @Override
      public boolean getNwRequestChecks() {
        return NetworkUtils.isNetworkAvailable(context);
      }

      @Override
      public Map<String, String> getDefaultHeaders() {
        return CFNetworkUtil.getHeaders(cfPersistence);
      }
    };
  }

  @Override
  public void doPayment(Context context, CFPayment cfPayment)
    throws CFException {
    // Must be set before the config fetch, so the callbacks that follow can launch activities from
    // this Context.
    this.contextWeakReference = new WeakReference<>(context);
    this.isCancelled = false;
    // Runs before any network work, so the tracking id, session and order id are already stored
    // when headers are built from CFPersistence.
    storePaymentData(context, cfPayment);
    // Any exception from the version lookup, including a missing package or a null versionName, is
    // swallowed, and the payment proceeds without a browser version.
    try {
      String browserVersion;
      int sdkVersion = Build.VERSION.SDK_INT;
      // Only the WebView major version is kept. On Android O and later it is right-padded with x
      // to five characters: versionName 120.0.6099.43 gives 120, then 120xx, while a five-digit
      // major stays as is.
      if (sdkVersion >= Build.VERSION_CODES.O) {
        PackageInfo packageInfo = WebView.getCurrentWebViewPackage();
        StringBuilder versionBuilder = new StringBuilder(packageInfo.versionName.split("\\.")[0]);
        if (versionBuilder.length() < 5) {
          for (int i = versionBuilder.length(); i < 5; i++) {
            versionBuilder.append("x");
          }
          browserVersion = versionBuilder.toString();
        } else {
          browserVersion = versionBuilder.toString();
        }
        cfPayment.withBrowserVersion(browserVersion);
      } else {
        // Before O there is no API for the active WebView provider, so the standard WebView
        // package is looked up directly and its major version is used without padding.
        String webViewPkg = "com.google.android.webview";
        PackageInfo pInfo = context.getPackageManager().getPackageInfo(webViewPkg, 0);
        StringBuilder version = new StringBuilder(pInfo.versionName.split("\\.")[0]);
        cfPayment.withBrowserVersion(version.toString());
      }
    } catch (Exception e) {
      //ignore exception
    }
    configRepo.getConfigData(cfPayment.getCfSession(), new CFPaymentService$1(this, cfPayment, context), true);
  }

  public boolean isFromUI() {
    return isFromUI;
  }

  public boolean isSeamlessUI() {
    return isSeamlessUI;
  }

  @Override
  public void onSuccess() {
    // Called by a payment handler once initiation succeeds. It opens the native verification
    // activity with verification=true, then clears the Context so a second success callback
    // launches nothing.
    if (contextWeakReference != null && contextWeakReference.get() != null) {
      Intent intent =
        new Intent(contextWeakReference.get(), CashfreeCoreNativeVerificationActivity.class);
      intent.putExtras(getVerificationBundle());
      contextWeakReference.get().startActivity(intent);
      contextWeakReference = null;
    }
  }

  @Override
  public void onUPIIntent(String source, String url) {
    // Opens the UPI app named by source, but only if that package is among the activities that
    // resolve ACTION_VIEW for the url. For example, a source whose app is not installed finds no
    // match, records an analytics event and returns without launching anything.
    if (contextWeakReference != null && contextWeakReference.get() != null) {
      Intent appSpecificIntent = new Intent();
      appSpecificIntent.setAction(Intent.ACTION_VIEW);
      appSpecificIntent.setData(Uri.parse(url));
      PackageManager pm = contextWeakReference.get().getPackageManager();
      List<ResolveInfo> activities =
        pm.queryIntentActivities(appSpecificIntent, 0);
      boolean isActivityFound = false;
      ResolveInfo resolveInfo = null;

      // Check if activity resolved
      for (ResolveInfo info : activities) {
        if (info.activityInfo.packageName.equals(source)) {
          isActivityFound = true;
          resolveInfo = info;
          break;
        }
      }

      // If activity not found mark as user payment mode
      if (!isActivityFound) {
        AnalyticsUtil.addEvent(
          UserEvents.UPI_INTENT_UNABLE_TO_OPEN_SELECTED_APP,
          new HashMap<String, String>() {
            {
              put("package", source);
            }
          });
        Logger.getInstance()
          .log("CFPaymentGatewayService", "");
        return;
      }

      // Pinning the intent to the resolved component makes it explicit, so Android does not offer
      // a chooser or pick another UPI app.
      appSpecificIntent.setClassName(
        resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
      // The app intent is not started directly: it travels to CFCoreUPIPaymentActivity as the
      // upi_intent extra. NEW_TASK lets the launch work even when the stored Context is not an
      // Activity.
      Intent upiActivityIntent = new Intent(contextWeakReference.get(), CFCoreUPIPaymentActivity.class);
      upiActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      upiActivityIntent.putExtra("upi_intent", appSpecificIntent);
      AnalyticsUtil.addEvent(
        UserEvents.UPI_INTENT_LAUNCHING_ACTIVITY,
        new HashMap<String, String>() {
          {
            put("package", source);
          }
        });
      contextWeakReference.get().startActivity(upiActivityIntent);
    }
  }

  @Override
  public void setCheckoutCallback(CFCheckoutResponseCallback cfCheckoutCallback) {
    CFCallbackEventBus.getInstance().setCfPaymentCallback(cfCheckoutCallback);
  }

  public void setFromUI(boolean fromUI) {
    isFromUI = fromUI;
  }

  public void setQRCallback(CFQRCallback cfqrCallback) {
    CFCallbackEventBus.getInstance().setCFQRCallback(cfqrCallback);
  }

  public void setSeamlessUI(boolean seamlessUI) {
    isSeamlessUI = seamlessUI;
  }

  /**
   * Prepares persistence for a new transaction and emits the payment-start analytics event;
   * doPayment calls it before fetching config.
   */
  public void storePaymentData(Context context, CFPayment cfPayment) {
    CFSession cfSession = cfPayment.getCfSession();

    // The breadcrumb session is marked active only for calls not from the SDK UI, and only when
    // the recorder created in initialize is enabled.
    if (!isFromUI()) {
      BreadcrumbRecorder recorder = BreadcrumbRecorder.instance;
      String paymentSessionID = cfSession.getPaymentSessionID();
      if (recorder.enabled) {
        SessionState sessionState = SessionState.Holder.INSTANCE;
        sessionState.active = true;
        sessionState.paymentSessionId = paymentSessionID;
      }
    }

    CFPersistence cfPersistence = CFPersistence.getInstance();
    // Without initialized persistence, nothing is stored and no analytics event is sent.
    if (cfPersistence == null) return;
    String currentTrackingId = null;
    // The tracking id is read before clearTransactionalData runs, so a payment started from the
    // SDK UI keeps its stored id when one exists. Any other case gets a fresh UUID.
    if (isFromUI()) {
      currentTrackingId = CFPersistence.getInstance().getPaymentTrackingID();
    }

    cfPersistence.clearTransactionalData();

    // A user id is generated only when none is stored, so later payments reuse it.
    if (cfPersistence.getUserID() == null) {
      cfPersistence.storeUserID(UUID.randomUUID().toString());
    }
    cfPersistence.storePaymentTrackingID(
      currentTrackingId == null ? UUID.randomUUID().toString() : currentTrackingId);
    cfPersistence.setTheme(cfPayment.getTheme());
    cfPersistence.storeEnvironment(cfSession.getCFEnvironment());
    cfPersistence.storePaymentSessionID(cfSession.getPaymentSessionID());
    cfPersistence.storeOrderId(cfSession.getOrderId());
    cfPersistence.setPaymentSource(cfPayment.getSource());
    cfPersistence.setApplicationPackage(context.getPackageName());
    // The event carries environment, session id, SDK release and version code, a request id
    // derived from session and environment, user details for the stored user id, and the current
    // time in milliseconds.
    PaymentEvent paymentEvent =
      new PaymentEvent(
        cfSession.getCFEnvironment().name(),
        cfSession.getPaymentSessionID(),
        Constants.RELEASE,
        String.valueOf(BuildConfig.VERSION_CODE),
        "android",
        CFUtil.getRequestId(
          cfSession.getPaymentSessionID(), cfSession.getCFEnvironment().name()),
        DbUtil.getUserDetails(context.getApplicationContext(),
          cfPersistence.getUserID()
        ),
        System.currentTimeMillis());
    AnalyticsUtil.addPaymentEvent(paymentEvent);
  }
}
