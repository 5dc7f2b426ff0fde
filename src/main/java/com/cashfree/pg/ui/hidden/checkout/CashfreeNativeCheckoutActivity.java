package com.cashfree.pg.ui.hidden.checkout;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.core.api.CFCorePaymentGatewayService;
import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.api.utils.CFUPIUtil;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.api.utils.CFUtil;
import com.cashfree.pg.core.api.utils.ThreadUtil;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.network.response.models.config.EmiDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.MerchantInfo;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentModes;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.core.hidden.utils.CFPaymentModes;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.cashfree.pg.ui.hidden.activity.INativePaymentCheckoutEvents;
import com.cashfree.pg.ui.hidden.checkout.dialog.EmiInfoBottomSheetDialog;
import com.cashfree.pg.ui.hidden.checkout.subview.payment.CardPaymentView;
import com.cashfree.pg.ui.hidden.checkout.subview.payment.EmiPaymentView;
import com.cashfree.pg.ui.hidden.checkout.subview.payment.NetBankingPaymentView;
import com.cashfree.pg.ui.hidden.checkout.subview.payment.PayLaterPaymentView;
import com.cashfree.pg.ui.hidden.checkout.subview.payment.PaymentView;
import com.cashfree.pg.ui.hidden.checkout.subview.payment.WalletPaymentView;
import com.cashfree.pg.ui.hidden.dao.CheckoutNetworkDAO;
import com.cashfree.pg.ui.hidden.dao.ConfigExecutorDAO;
import com.cashfree.pg.ui.hidden.viewModel.NativeCheckoutViewModel;
import com.neetcare.neetquestion.R;

import java.util.ArrayList;
import java.util.HashMap;

import events.EventBus;
import header.HeaderView;

/**
 * The drop checkout: the order's payment methods from its config (as the merchant's payment and
 * the order allow them), one chosen and paid through the core SDK; the result goes to the
 * merchant's callback.
 */
public class CashfreeNativeCheckoutActivity extends AppCompatActivity implements INativePaymentCheckoutEvents, ConfigExecutorDAO.TaskCallback, CardPaymentView.CardViewListener, NetBankingPaymentView.NetBankingListener, WalletPaymentView.WalletViewListener, PayLaterPaymentView.PayLaterViewListener, EmiPaymentView.EmiListener {

    public NativeCheckoutViewModel viewModel;
    public CFDropCheckoutPayment checkoutPayment;
    public CFTheme theme;
    public View loadingView;
    public HeaderView headerView;
    /**
     * Whether the payment methods kept from earlier checkouts are offered first. Nothing in this
     * SDK keeps them (a method is kept once paid, and no payment is made here), so it is off.
     */
    public boolean quickCheckoutEnabled;
    public LinearLayoutCompat optionsView;
    public CardPaymentView cardPaymentView;
    public NetBankingPaymentView netBankingPaymentView;
    public WalletPaymentView walletPaymentView;
    public PayLaterPaymentView payLaterPaymentView;
    public EmiPaymentView emiPaymentView;
    /** The EMI banks' sheet, if one was opened. */
    public EmiInfoBottomSheetDialog emiInfoSheet;
    /** The sheet shown over the checkout, if any. */
    public Dialog activeDialog;
    /** The payment mode whose section is open, if any. */
    public PaymentMode expandedMode;
    public PaymentInitiationData selectedPayment;
    public boolean paymentStarted;
    public boolean paymentFinished;

    /** Results of the core SDK for the payment started here. */
    public final CFCheckoutResponseCallback checkoutCallback = new CFCheckoutResponseCallback() {
        @Override
        public void onPaymentVerify(String orderId) {
            finish();
            if (!paymentFinished) {
                paymentFinished = true;
                ThreadUtil.runOnUIThread(new PublishEventTask(orderId, 0));
            }
        }

        @Override
        public void onPaymentFailure(CFErrorResponse cfErrorResponse, String orderId) {
            runOnUiThread(() -> finishWithResponse(cfErrorResponse));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_cashfree_native_checkout);
        loadingView = findViewById(R.id.cf_loader);
        optionsView = findViewById(R.id.ll_payment_modes);
        headerView = new HeaderView(findViewById(R.id.ll_header));
        checkoutPayment = CheckoutNetworkDAO.getCheckoutPayment();
        if (checkoutPayment == null) {
            finish();
            return;
        }
        theme = checkoutPayment.getTheme();
        viewModel = new NativeCheckoutViewModel(this, new CheckoutCallbacks(this, 1));
        viewModel.session = checkoutPayment.getCfSession();
        CFCorePaymentGatewayService.getInstance().setCheckoutCallback(checkoutCallback);
        onShowLoading();
        viewModel.paymentDao.fetchConfig(checkoutPayment, viewModel, viewModel);
    }

    @Override
    public void onBackPressed() {
        new CheckoutCallbacks(this, 1).onCloseRequested();
    }

    @Override
    public void onShowLoading() {
        runOnUiThread(new LoadingVisibilityTask(this, 1));
    }

    @Override
    public void onHideLoading() {
        runOnUiThread(new LoadingVisibilityTask(this, 0));
    }

    @Override
    public void onPaymentInitiated(CFPayment cfPayment, PaymentInitiationData paymentInitiationData) {
        selectedPayment = paymentInitiationData;
        viewModel.payment = cfPayment;
        CFPersistence.getInstance().setPaymentInitiationData(paymentInitiationData);
        startPayment(cfPayment);
    }

    @Override
    public void onPaymentFailure(CFErrorResponse cfErrorResponse) {
        runOnUiThread(() -> finishWithResponse(cfErrorResponse));
    }

    @Override
    public void onCheckoutDataReady(MerchantInfo merchantInfo, OrderDetails orderDetails, ArrayList modes, PaymentModes paymentModes, EmiDetails emiDetails) {
        runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            ((TextView) findViewById(R.id.tv_order_id)).setText(orderDetails.getOrderId());
            // The header and the modes' sections follow once the device's UPI apps are known.
            CFUPIUtil.fetchInstalledUPIApps(this, new UpiAppsFetchedCallback(this, modes, paymentModes, orderDetails, merchantInfo, emiDetails));
        });
    }

    /**
     * A payment mode's section: its title and the options the order's config holds for it. The
     * section's view is returned (none for UPI), so that a lone mode can be opened at once.
     */
    public PaymentView addPaymentMode(OrderDetails orderDetails, CFPaymentModes mode, PaymentModes paymentModes, ArrayList<CFUPIApp> upiApps, EmiDetails emiDetails) {
        switch (mode) {
            case UPI:
                addTitle(R.string.cf_mode_upi);
                for (CFUPIApp app : upiApps) {
                    PaymentInitiationData data = new PaymentInitiationData(PaymentMode.UPI_INTENT);
                    data.setId(app.getAppId());
                    data.setName(app.getDisplayName());
                    data.setImageRawData(app.getBase64Icon());
                    addOption(app.getDisplayName(), v -> viewModel.payWithUpi(data));
                }
                addOption(getString(R.string.cf_upi_qr), v -> viewModel.payWithUpi(new PaymentInitiationData(PaymentMode.QR_CODE)));
                return null;
            case NB:
                return netBankingPaymentView = new NetBankingPaymentView(optionsView, paymentModes.getNetBanking(), orderDetails, theme, this);
            case WALLET:
                return walletPaymentView = new WalletPaymentView(optionsView, paymentModes.getWallet(), orderDetails, theme, this);
            case PAY_LATER:
                return payLaterPaymentView = new PayLaterPaymentView(optionsView, paymentModes.getPayLater(), orderDetails, theme, this);
            case CARD:
                return cardPaymentView = new CardPaymentView(optionsView, orderDetails, theme, this);
            case EMI:
                return emiPaymentView = new EmiPaymentView(optionsView, paymentModes.getEMI(), orderDetails, emiDetails, theme, this);
            default:
                return null;
        }
    }

    /** The kept payment methods that the order still offers, each paid with one tap. */
    public void showQuickCheckout(QuickCheckoutConfig config, OrderDetails orderDetails) {
        for (QuickCheckoutConfig.QuickCheckoutItem item : config.items) {
            PaymentInitiationData data = new PaymentInitiationData(item.paymentMode);
            data.setCode(item.code);
            data.setId(item.id);
            data.setName(item.name);
            data.setPhoneNo(item.phone);
            switch (item.paymentMode) {
                case NET_BANKING:
                    addOption(item.name, v -> viewModel.payWithNetBanking(data));
                    break;
                case WALLET:
                    addOption(item.name, v -> viewModel.payWithWallet(data));
                    break;
                case PAY_LATER:
                    addOption(item.name, v -> viewModel.payWithPayLater(data));
                    break;
                case UPI_INTENT:
                case UPI_COLLECT:
                    addOption(item.name, v -> viewModel.payWithUpi(data));
                    break;
                default:
                    // A kept card needs its number and CVV again: its section is where it is paid.
                    break;
            }
        }
    }

    /** A payment mode's section was opened. */
    public void onPaymentModeExpanded(PaymentMode mode) {
        expandedMode = mode;
        HashMap<String, String> params = new HashMap<>();
        params.put("payment_mode", mode.name());
        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_mode_focus, params);
    }

    /** An EMI plan's card form was paid: the sheet closes and the plan is paid by EMI card. */
    @Override
    public void onEmiPayClicked(String holderName, String cardNumber, String expiry, String cvv, String nick, int months) {
        // Dismisses the open sheet before paying; allowing state loss avoids the exception
        // when state is already saved.
        if (emiInfoSheet != null && emiInfoSheet.isVisible()) {
            emiInfoSheet.dismissAllowingStateLoss();
        }
        viewModel.payWithEmiCard(holderName, cardNumber, expiry, cvv, nick, months);
    }

    /** The open section was closed. */
    public void onPaymentModeCollapsed() {
        expandedMode = null;
    }

    private void addTitle(int title) {
        TextView view = new TextView(this);
        view.setText(title);
        view.setTextColor(Color.parseColor(theme.getPrimaryTextColor()));
        view.setPadding(0, 24, 0, 8);
        optionsView.addView(view);
    }

    private void addOption(String text, View.OnClickListener onClick) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.parseColor(theme.getSecondaryTextColor()));
        view.setPadding(24, 16, 0, 16);
        if (onClick != null) {
            view.setOnClickListener(onClick);
        }
        optionsView.addView(view);
    }

    public void startPayment(CFPayment cfPayment) {
        paymentStarted = true;
        onShowLoading();
        try {
            CFCorePaymentGatewayService.getInstance().doPayment(this, cfPayment);
        } catch (CFException e) {
            finishWithResponse(CFUtil.getResponseFromError(CFUtil.getFailedResponse(e.getMessage())));
        }
    }

    /**
     * Closes the checkout and, once, hands the failure to the merchant's callback.
     */
    public void finishWithResponse(CFErrorResponse cfErrorResponse) {
        finish();
        if (!paymentFinished) {
            paymentFinished = true;
            String orderId = checkoutPayment.getCfSession().getOrderId();
            EventBus.instance.publishEvent(new EventBus.PaymentResultEvent(2, orderId, cfErrorResponse));
        }
    }
}
