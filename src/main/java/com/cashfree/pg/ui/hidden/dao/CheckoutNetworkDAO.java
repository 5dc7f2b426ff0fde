/*
 * Rebuilds the stored checkout payment from the JSON held under the "checkout_payment" preference,
 * and fetches the order config and the static UI config for a payment's session. The order config
 * result is cut down to the modes the payment asked for that the order also enables, keeping the
 * payment's own order. fetchConfig starts both requests without waiting on either, and each result
 * goes only to its own listener, so a caller can get one success and one failure.
 */
package com.cashfree.pg.ui.hidden.dao;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.hidden.network.IConfigResponseListener;
import com.cashfree.pg.core.hidden.network.IStaticConfigResponseListener;
import com.cashfree.pg.core.hidden.network.response.models.ConfigResponse;
import com.cashfree.pg.core.hidden.network.response.models.StaticConfigResponse;
import com.cashfree.pg.core.hidden.repo.ConfigRepo;
import com.cashfree.pg.core.hidden.repo.StaticConfigRepo;
import com.cashfree.pg.core.hidden.utils.CFPaymentModes;
import com.cashfree.pg.core.hidden.utils.ConversionUtil;
import com.cashfree.pg.network.NetworkChecks;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.cashfree.pg.ui.api.CFPaymentComponent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;

import logging.Logger;
import storage.CheckoutDataStore;

/**
 * Loads what the checkout screens show: the order's config (the payment modes both the order and
 * the merchant's payment allow) and the UI config, for the checkout payment that
 * CFNativePaymentService stored.
 */
public class CheckoutNetworkDAO {
    public final ConfigRepo configRequest;
    public final StaticConfigRepo staticConfigRequest;

    /**
     * Both repositories share the same executor and network checks.
     */
    public CheckoutNetworkDAO(ExecutorService executorService, NetworkChecks networkChecks) {
        this.configRequest = new ConfigRepo(executorService, networkChecks);
        this.staticConfigRequest = new StaticConfigRepo(executorService, networkChecks);
    }

    /**
     * The stored checkout payment, or null when none was stored (or it can't be read back).
     */
    public static CFDropCheckoutPayment getCheckoutPayment() {
        // A missing preference gives null without logging; only unreadable JSON is logged below.
        String stored = CheckoutDataStore.instance.preferenceStore.getValue("checkout_payment");
        if (stored == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(stored);
            // environment must name a CFSession.Environment constant exactly, or valueOf throws
            // IllegalArgumentException, caught below; order_id is optional and null when absent.
            CFSession cfSession = new CFSession.CFSessionBuilder()
                    .setEnvironment(CFSession.Environment.valueOf(json.getString("environment")))
                    .setPaymentSessionID(json.getString("payment_session_id"))
                    .setOrderId(json.optString("order_id", null))
                    .build();
            CFPaymentComponent.CFPaymentComponentBuilder modes = new CFPaymentComponent.CFPaymentComponentBuilder();
            JSONArray modesArray = json.getJSONArray("payment_modes");
            for (int i = 0; i < modesArray.length(); i++) {
                // Each entry must name a CFPaymentComponent.CFPaymentModes constant exactly; one
                // unknown name makes the whole payment null instead of skipping that mode.
                modes.add(CFPaymentComponent.CFPaymentModes.valueOf(modesArray.getString(i)));
            }
            return new CFDropCheckoutPayment.CFDropCheckoutPaymentBuilder()
                    .setSession(cfSession)
                    .setCFUIPaymentModes(modes.build())
                    .setCFNativeCheckoutUITheme(ConversionUtil.getCFTheme(json.getString("theme")))
                    .build();
        } catch (JSONException | CFInvalidArgumentException | IllegalArgumentException e) {
            // Any parse, builder or name failure logs its message and returns null, the same
            // result as nothing stored.
            Logger.getInstance().error("CheckoutNetworkDAO", e.getMessage());
            return null;
        }
    }

    public static CFPayment getCfPayment() {
        // The same rebuilt payment, returned as its CFPayment supertype.
        return getCheckoutPayment();
    }

    public void fetchConfig(CFDropCheckoutPayment payment, ConfigListener configListener, StaticConfigListener staticConfigListener) {
        CFSession cfSession = payment.getCfSession();
        configRequest.getConfigData(cfSession, new IConfigResponseListener() {
            @Override
            public void onSuccess(ConfigResponse configResponse) {
                // Two sets from the same enabled modes: the order's modes and those mapped to UI
                // modes; a requested mode must be in both.
                HashSet<CFPaymentModes> orderModes = configResponse.getPaymentSettings().getEnabledModes().getPaymentModes();
                HashSet<CFPaymentModes> enabledModes = configResponse.getPaymentSettings().getEnabledModes().enabledModesToCFUIPaymentModes();
                ArrayList<CFPaymentModes> paymentModes = new ArrayList<>();
                // Follows the payment's requested order: asked for A, B and C, with A and C in
                // both sets and B in only one, the result is [A, C].
                for (CFPaymentComponent.CFPaymentModes mode : payment.getCfuiPaymentModes().getEnabledPaymentModes()) {
                    // Matched by name, so each UI mode needs a CFPaymentModes constant of the same
                    // name, or valueOf throws inside this callback.
                    CFPaymentModes paymentMode = CFPaymentModes.valueOf(mode.name());
                    if (orderModes.contains(paymentMode) && enabledModes.contains(paymentMode)) {
                        paymentModes.add(paymentMode);
                    }
                }
                // When nothing overlaps the empty list is still delivered as a success.
                configListener.onConfigResponse(configResponse, paymentModes);
            }

            @Override
            public void onFailure(CFErrorResponse errorResponse) {
                configListener.onFailure(errorResponse);
            }
        }, false);
        // Issued right after the order config request, without waiting for its result.
        staticConfigRequest.getStaticConfigData(cfSession, new IStaticConfigResponseListener() {
            @Override
            public void onSuccess(StaticConfigResponse staticConfigResponse) {
                staticConfigListener.onSuccess(staticConfigResponse);
            }

            @Override
            public void onFailure(CFErrorResponse errorResponse) {
                staticConfigListener.onFailure(errorResponse);
            }
        });
    }

    public interface ConfigListener {
        void onConfigResponse(ConfigResponse response, ArrayList<CFPaymentModes> paymentModes);

        void onFailure(CFErrorResponse errorResponse);
    }

    public interface StaticConfigListener {
        void onSuccess(StaticConfigResponse response);

        void onFailure(CFErrorResponse errorResponse);
    }
}
