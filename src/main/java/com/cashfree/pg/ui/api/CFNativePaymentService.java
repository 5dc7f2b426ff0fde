/*
 * Starts the checkout screens. initialize sets up the event bus, the checkout data store and a
 * background config fetch, and must run before getInstance returns a non-null service. Each
 * doPayment clears stored checkout data, records session state, stores the payment, a tracking ID
 * and the order ID, adds an analytics payment event and launches a screen. The drop flow opens the
 * native checkout screen; the UPI intent flow converts its payment to a UPI-only drop payment and
 * opens the seamless screen. Results reach the caller through the callback held by the event bus.
 */
package com.cashfree.pg.ui.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cashfree.pg.core.BuildConfig;
import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;
import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.api.utils.CFUtil;
import com.cashfree.pg.core.hidden.CFPaymentService;
import com.cashfree.pg.core.hidden.utils.Constants;
import com.cashfree.pg.network.NetworkUtils;
import com.cashfree.pg.ui.api.base.INativeCheckoutPaymentService;
import com.cashfree.pg.ui.api.upi.intent.CFUPIIntentCheckoutPayment;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.cashfree.pg.ui.hidden.seamless.CFDropSeamlessActivity;

import i5.PaymentEvent;
import config.ConfigFile;
import util.DbUtil;
import events.EventBus;
import logging.Logger;
import preferences.EncodedPreferences;
import storage.CheckoutDataStore;
import e5.BreadcrumbRecorder;
import e5.SessionState;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

public class CFNativePaymentService implements INativeCheckoutPaymentService {
    private static CFNativePaymentService INSTANCE;

    private CFNativePaymentService() {
    }

    /**
     * Checks whether the device currently has network connectivity.
     *
     * @param context The application context.
     * @return {@code true} if the network is available, {@code false} otherwise.
     */
    public static boolean isAvailable(Context context) {
        // Public wrapper around the same connectivity check the config fetch is given.
        return isNetworkAvailable(context);
    }

    /**
     * Retrieves the singleton instance of {@code CFNativePaymentService}.
     *
     * @return The singleton instance of {@code CFNativePaymentService}.
     */
    public synchronized static CFNativePaymentService getInstance() {
        // Null until initialize has run; each call to initialize replaces the instance.
        return INSTANCE;
    }

    /**
     * Initializes the payment service. This method is synchronized to ensure thread safety.
     *
     * @param context The application context.
     */
    public synchronized static void initialize(Context context) {
        // Each call creates a new event bus on its own single-thread executor and a second
        // executor for the config fetch, which is given a lambda that checks connectivity afresh
        // whenever it is called.
        ExecutorService eventBusExecutorService = Executors.newSingleThreadExecutor();
        EventBus.instance = new EventBus(eventBusExecutorService);
        CheckoutDataStore.initialize(context);
        ConfigFile.fetchConfigFromNetwork(context, () -> isNetworkAvailable(context), Executors.newSingleThreadExecutor());

        INSTANCE = new CFNativePaymentService();
    }

    /**
     * Checks the network availability.
     *
     * @param context The application context.
     * @return {@code true} if the network is available, {@code false} otherwise.
     */
    private static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isConnected(context);
    }

    private void startNativeActivity(Context context) {
        Intent intent = new Intent(context, CashfreeNativeCheckoutActivity.class);
        context.startActivity(intent);
    }
    private void startSeamlessActivity(Context context) {
        Intent intent = new Intent(context, CFDropSeamlessActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    /**
     * Saves the session ID and adds an analytics event with the environment name, session ID,
     * release, version code, the platform string, a request ID derived from session ID and
     * environment, the stored user's details and the current time.
     */
    private void storePaymentData(CFSession cfSession, Context context) {
        CFPersistence cfPersistence = CFPersistence.getInstance();
        cfPersistence.storePaymentSessionID(cfSession.getPaymentSessionID());
        AnalyticsUtil.addPaymentEvent(
                new PaymentEvent(
                        cfSession.getCFEnvironment().name(),
                        cfSession.getPaymentSessionID(),
                        Constants.RELEASE,
                        String.valueOf(BuildConfig.VERSION_CODE),
                        "android",
                        CFUtil.getRequestId(cfSession.getPaymentSessionID(), cfSession.getCFEnvironment().name()),
                        DbUtil.getUserDetails(context.getApplicationContext(), cfPersistence.getUserID()),
                        System.currentTimeMillis()
                )
        );
    }

    /**
     * Removes the five stored checkout keys, each under its encoded name. commit writes
     * synchronously, so the removal is finished before doPayment stores the new payment.
     */
    public void clearData() {
        CheckoutDataStore sharedPref = CheckoutDataStore.instance;
        String[] keys = {"config_data", "checkout_payment", "upi_list",
                "payment_initiation_data", "quick_checkout_shown"};
        SharedPreferences.Editor editor = sharedPref.preferenceStore.sharedPreferences.edit();
        for (int i = 0; i < keys.length; i++) {
            editor.remove(EncodedPreferences.encode(keys[i]));
        }
        editor.commit();
    }

    @Override
    public void doPayment(Context context, CFDropCheckoutPayment cfDropCheckoutPayment) {
        // Runs before anything is stored for this payment, so data from a previous checkout is
        // gone first.
        clearData();
        BreadcrumbRecorder breadcrumbRecorder = BreadcrumbRecorder.instance;
        String paymentSessionID = cfDropCheckoutPayment.getCfSession().getPaymentSessionID();
        // Session state is marked active with this session ID only when breadcrumb recording is
        // enabled.
        if (breadcrumbRecorder.enabled) {
            SessionState sessionState = SessionState.Holder.INSTANCE;
            sessionState.active = true;
            sessionState.paymentSessionId = paymentSessionID;
        }
        CheckoutDataStore.instance.storeCheckoutPayment(cfDropCheckoutPayment);
        CFPaymentService.getInstance().setFromUI(true);
        CFPersistence.getInstance().storePaymentTrackingID(UUID.randomUUID() + "");
        CFPersistence.getInstance().storeOrderId(cfDropCheckoutPayment.getCfSession().getOrderId());
        storePaymentData(cfDropCheckoutPayment.getCfSession(), context);
        startNativeActivity(context);
    }

    @Override
    public void setCallback(CFCheckoutResponseCallback cfCheckoutResponseCallback) {
        EventBus eventBus = EventBus.instance;
        synchronized (EventBus.class) {
            eventBus.callbackReference = new WeakReference<>(cfCheckoutResponseCallback);
        }
        // Deliver an event that arrived before the callback was set
        EventBus.PaymentResultEvent pendingEvent = eventBus.lastResult;
        if (pendingEvent != null) {
            eventBus.publish(pendingEvent);
        }
    }

    /**
     * Follows the drop flow's steps, but rebuilds the payment as a UPI-only drop payment that
     * keeps the intent payment's theme, flavour and framework, and stores the ordered UPI app list
     * before the seamless screen starts.
     */
    public void doPayment(Context context, CFUPIIntentCheckoutPayment CFUPIIntentCheckoutPayment) {
        clearData();
        BreadcrumbRecorder breadcrumbRecorder = BreadcrumbRecorder.instance;
        String paymentSessionID = CFUPIIntentCheckoutPayment.getCfSession().getPaymentSessionID();
        if (breadcrumbRecorder.enabled) {
            SessionState sessionState = SessionState.Holder.INSTANCE;
            sessionState.active = true;
            sessionState.paymentSessionId = paymentSessionID;
        }
        CFDropCheckoutPayment cfDropCheckoutPayment = null;
        try {
            cfDropCheckoutPayment = new CFDropCheckoutPayment.CFDropCheckoutPaymentBuilder()
                    .setCFNativeCheckoutUITheme(CFUPIIntentCheckoutPayment.getIntentTheme())
                    .setSession(CFUPIIntentCheckoutPayment.getCfSession())
                    .setCFUIPaymentModes(
                            new CFPaymentComponent.CFPaymentComponentBuilder()
                                    .add(CFPaymentComponent.CFPaymentModes.UPI)
                                    .build()
                    )
                    .build();
            cfDropCheckoutPayment.setCfSDKFlavour(CFUPIIntentCheckoutPayment.getCfSDKFlavour());
            cfDropCheckoutPayment.setCfsdkFramework(CFUPIIntentCheckoutPayment.getCfsdkFramework());
        } catch (CFInvalidArgumentException e) {
            Logger.getInstance().error("ConversionUtils", e.getMessage());
        }
        CheckoutDataStore.instance.storeCheckoutPayment(cfDropCheckoutPayment);

        CheckoutDataStore sharedPref = CheckoutDataStore.instance;
        List<String> orderedList = CFUPIIntentCheckoutPayment.getCfUPI().getOrderedList();
        JSONArray upiArray = new JSONArray();
        // A null or empty ordered list stores an empty JSON array, "[]", under upi_list.
        if (orderedList != null && orderedList.size() > 0) {
            for (String app : orderedList) {
                upiArray.put(app);
            }
        }
        // Written after clearData removed upi_list, so only this payment's app order remains.
        sharedPref.preferenceStore.putValue("upi_list", upiArray.toString());
        CFPaymentService.getInstance().storePaymentData(context, CFUPIIntentCheckoutPayment);
        CFPersistence.getInstance().storePaymentTrackingID(UUID.randomUUID() + "");
        CFPersistence.getInstance().storeOrderId(CFUPIIntentCheckoutPayment.getCfSession().getOrderId());
        storePaymentData(CFUPIIntentCheckoutPayment.getCfSession(), context);
        startSeamlessActivity(context);
    }

    public static final String TAG = "CFNativePaymentService";
}
