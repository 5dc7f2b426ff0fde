package storage;

import android.content.Context;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.hidden.utils.ConversionUtil;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.cashfree.pg.ui.api.CFPaymentComponent;
import com.cashfree.pg.ui.hidden.checkout.QuickCheckoutConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import preferences.EncodedPreferences;

/**
 * The drop checkout's own store: the payment being checked out, its UPI app order and the UI
 * config, in encoded preferences.
 */
public class CheckoutDataStore {
    public static CheckoutDataStore instance;

    public final EncodedPreferences preferenceStore;

    private CheckoutDataStore(Context context) {
        this.preferenceStore = new EncodedPreferences(context, "cf_checkout_session");
    }

    public static synchronized void initialize(Context context) {
        instance = new CheckoutDataStore(context);
    }

    /**
     * Stored as JSON: the session, the payment modes to offer and the theme. A null payment (one
     * that failed to build) stores nothing.
     */
    public void storeCheckoutPayment(CFDropCheckoutPayment payment) {
        if (payment == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("payment_session_id", payment.getCfSession().getPaymentSessionID());
            json.put("order_id", payment.getCfSession().getOrderId());
            json.put("environment", payment.getCfSession().getCFEnvironment().name());
            JSONArray modes = new JSONArray();
            if (payment.getCfuiPaymentModes() != null) {
                for (CFPaymentComponent.CFPaymentModes mode : payment.getCfuiPaymentModes().getEnabledPaymentModes()) {
                    modes.put(mode.name());
                }
            }
            json.put("payment_modes", modes);
            json.put("theme", ConversionUtil.getJsonString(payment.getCFNativeCheckoutUIConfiguration()));
        } catch (JSONException ignored) {
        }
        preferenceStore.putValue("checkout_payment", json.toString());
    }

    /** The payment methods kept for quick checkout in an environment; none when none are kept. */
    public QuickCheckoutConfig getQuickCheckoutConfig(CFSession.Environment environment) {
        QuickCheckoutConfig config = new QuickCheckoutConfig();
        String stored = preferenceStore.getValue("quick_checkout_" + environment.name());
        if (stored != null) {
            try {
                config.fromJSONObject(new JSONObject(stored));
            } catch (JSONException ignored) {
            }
        }
        return config;
    }
}
