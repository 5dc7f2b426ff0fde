package com.cashfree.pg.ui.hidden.checkout;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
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
import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.ui.dialog.PVBottomSheetDialog;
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
import com.cashfree.pg.core.hidden.utils.CFPaymentModes;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.cashfree.pg.ui.hidden.activity.INativePaymentCheckoutEvents;
import com.cashfree.pg.ui.hidden.checkout.callbacks.CFNativeCoreCallbacks;
import com.cashfree.pg.ui.hidden.checkout.dialog.EmiInfoBottomSheetDialog;
import com.cashfree.pg.ui.hidden.checkout.subview.payment.CardPaymentView;
import com.cashfree.pg.ui.hidden.checkout.subview.payment.EmiPaymentView;
import com.cashfree.pg.ui.hidden.checkout.subview.payment.NetBankingPaymentView;
import com.cashfree.pg.ui.hidden.checkout.subview.payment.PayLaterPaymentView;
import com.cashfree.pg.ui.hidden.checkout.subview.payment.PaymentView;
import com.cashfree.pg.ui.hidden.checkout.subview.payment.UpiPaymentView;
import com.cashfree.pg.ui.hidden.checkout.subview.payment.WalletPaymentView;
import com.cashfree.pg.ui.hidden.dao.CheckoutNetworkDAO;
import com.cashfree.pg.ui.hidden.dao.ConfigExecutorDAO;
import com.cashfree.pg.ui.hidden.viewModel.NativeCheckoutViewModel;
import com.neetcare.neetquestion.R;

import java.util.ArrayList;
import java.util.HashMap;

import header.HeaderView;

/**
 * The drop checkout: the order's payment methods from its config (as the merchant's payment and
 * the order allow them), one chosen and paid through the core SDK; the result goes to the
 * merchant's callback.
 */
public class CashfreeNativeCheckoutActivity extends AppCompatActivity implements INativePaymentCheckoutEvents, ConfigExecutorDAO.TaskCallback, CardPaymentView.CardViewListener, NetBankingPaymentView.NetBankingListener, WalletPaymentView.WalletViewListener, PayLaterPaymentView.PayLaterViewListener, EmiPaymentView.EmiListener, UpiPaymentView.UpiViewListener, PVBottomSheetDialog.PaymentVerificationListener {

    public NativeCheckoutViewModel viewModel;
    /** The payment being checked out (its session and theme), which the checkout's sheets are built with. */
    public CFDropCheckoutPayment dialogConfig;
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
    public UpiPaymentView upiPaymentView;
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

    /** Results of the core SDK for the payment started here, its UPI QR code included. */
    public static final class CoreCallbacks extends CFNativeCoreCallbacks {
        public final CashfreeNativeCheckoutActivity activity;

        public CoreCallbacks(CashfreeNativeCheckoutActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPaymentVerify2(String orderId) {
            activity.finish();
            if (!activity.paymentFinished) {
                activity.paymentFinished = true;
                ThreadUtil.runOnUIThread(new PublishEventTask(orderId, 0));
            }
        }

        @Override
        public void onPaymentFailure(CFErrorResponse cfErrorResponse, String orderId) {
            activity.runOnUiThread(new PaymentCallbackRunner(this, cfErrorResponse, 1));
        }

        @Override
        public void onQRFetched(String qrCode) {
            activity.runOnUiThread(new PaymentCallbackRunner(this, qrCode, 0));
        }
    }

    public final CoreCallbacks coreCallbacks = new CoreCallbacks(this);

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
        dialogConfig = CheckoutNetworkDAO.getCheckoutPayment();
        if (dialogConfig == null) {
            finish();
            return;
        }
        theme = dialogConfig.getTheme();
        viewModel = new NativeCheckoutViewModel(this, new CheckoutCallbacks(this, 1));
        viewModel.session = dialogConfig.getCfSession();
        CFCorePaymentGatewayService.getInstance().setCheckoutCallback(coreCallbacks.checkoutCallback);
        CFCorePaymentGatewayService.getInstance().setQRCallback(coreCallbacks);
        onShowLoading();
        viewModel.paymentDao.fetchConfig(dialogConfig, viewModel, viewModel);
    }

    @Override
    protected void onDestroy() {
        // The view model is made here, not by a provider, so it is cleared here too.
        if (viewModel != null) viewModel.onCleared();
        super.onDestroy();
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
     * section's view is returned, so that a lone mode can be opened at once.
     */
    public PaymentView addPaymentMode(OrderDetails orderDetails, CFPaymentModes mode, PaymentModes paymentModes, ArrayList<CFUPIApp> upiApps, EmiDetails emiDetails) {
        switch (mode) {
            case UPI:
                return upiPaymentView = new UpiPaymentView(optionsView, upiApps, orderDetails, theme, this);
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
                    PaymentView.addOption(optionsView, item.name, theme, v -> viewModel.payWithNetBanking(data));
                    break;
                case WALLET:
                    PaymentView.addOption(optionsView, item.name, theme, v -> viewModel.payWithWallet(data));
                    break;
                case PAY_LATER:
                    PaymentView.addOption(optionsView, item.name, theme, v -> viewModel.payWithPayLater(data));
                    break;
                case UPI_INTENT:
                case UPI_COLLECT:
                    PaymentView.addOption(optionsView, item.name, theme, v -> viewModel.payWithUpi(data));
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

    /** The QR sheet was closed: the payment is left, and another method may be chosen. */
    @Override
    public void onPVCancelled() {
        new PaymentCallbackRunner(coreCallbacks, CFUtil.getResponseFromError(CFUtil.getCancelledResponse()), 1).run();
    }

    @Override
    public void onPVFailed() {
        new PaymentCallbackRunner(coreCallbacks, CFUtil.getResponseFromError(CFUtil.getFailedResponse("The payment was not completed.")), 1).run();
    }

    @Override
    public void onPVVerified(String orderID) {
        coreCallbacks.onPaymentVerify2(orderID);
    }

    /** The open section was closed. */
    public void onPaymentModeCollapsed() {
        expandedMode = null;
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
            new PaymentCallbackRunner(dialogConfig.getCfSession().getOrderId(), cfErrorResponse).run();
        }
    }
}
