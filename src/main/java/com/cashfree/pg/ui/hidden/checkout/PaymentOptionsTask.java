/*
 * Runnable with two jobs picked by taskKind, each constructor filling the shared fields
 * differently. Kind 0, posted to the UI thread by UpiAppsFetchedCallback, draws the checkout
 * header (logo, merchant title and amount) and adds a section per payment mode to the activity.
 * Kind 1 reads the stored quick checkout configuration for an environment and keeps only items
 * whose mode and option are available. It adds icons and names to those items and posts the result
 * to the activity's showQuickCheckout on the UI thread. The Object fields are cast back by kind in
 * run, so a constructor and kind mismatch fails with ClassCastException.
 */
package com.cashfree.pg.ui.hidden.checkout;

import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.api.view.CFNetworkImageView;
import com.cashfree.pg.core.hidden.network.response.models.config.EmiDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.MerchantInfo;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentModes;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.core.hidden.utils.CFPaymentModes;
import com.cashfree.pg.ui.hidden.checkout.subview.payment.PaymentView;
import com.cashfree.pg.ui.hidden.dao.ConfigExecutorDAO;
import com.cashfree.pg.ui.hidden.dao.ConfigExecutorDAO$a;
import com.neetcare.neetquestion.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cardutils.ImageUrlUtil;
import header.HeaderView;
import header.LogoLoadListener;
import imageurls.IconUrlBuilder;
import imageurls.ProviderIconUrl;
import storage.CheckoutDataStore;
import util.DbUtil;

public final class PaymentOptionsTask implements Runnable {

    public final OrderDetails orderDetails;
    public final PaymentModes paymentModes;
    /**
     * The meaning of these fields and of firstArg and secondArg depends on taskKind. For kind 0
     * they hold the UPI app list, the EMI details, the activity and the merchant info. For kind 1
     * they hold the task callback, the UPI app list, the config DAO and the environment.
     */
    public final Object thirdArg;
    public final Object fourthArg;

    public final List modes;

    public final Object firstArg;
    public final Object secondArg;

    /**
     * 0 for the header and payment mode constructor and 1 for the quick checkout constructor; run
     * treats any value other than 0 as kind 1.
     */
    public final int taskKind;

    public PaymentOptionsTask(EmiDetails emiDetails, MerchantInfo merchantInfo, OrderDetails orderDetails, PaymentModes paymentModes, CashfreeNativeCheckoutActivity activity, ArrayList upiApps, List list) {
        this.taskKind = 0;
        this.firstArg = activity;
        this.secondArg = merchantInfo;
        this.orderDetails = orderDetails;
        this.modes = list;
        this.paymentModes = paymentModes;
        this.thirdArg = upiApps;
        this.fourthArg = emiDetails;
    }

    public PaymentOptionsTask(
            ConfigExecutorDAO configExecutorDAO, CFSession.Environment environment,
            ConfigExecutorDAO.TaskCallback taskCallback, List list,
            PaymentModes paymentModes, List upiApps, OrderDetails orderDetails) {
        this.taskKind = 1;
        this.firstArg = configExecutorDAO;
        this.secondArg = environment;
        this.thirdArg = taskCallback;
        this.modes = list;
        this.paymentModes = paymentModes;
        this.fourthArg = upiApps;
        this.orderDetails = orderDetails;
    }

    @Override
    public final void run() {
        List list = this.modes;
        OrderDetails orderDetails = this.orderDetails;
        switch (this.taskKind) {
            case 0: {
                CashfreeNativeCheckoutActivity activity = (CashfreeNativeCheckoutActivity) this.firstArg;
                MerchantInfo merchantInfo = (MerchantInfo) this.secondArg;
                PaymentModes paymentModes = this.paymentModes;
                ArrayList upiApps = (ArrayList) this.thirdArg;
                EmiDetails emiDetails = (EmiDetails) this.fourthArg;
                HeaderView headerView = activity.headerView;
                // Kind 2 means onCloseRequested only posts a task that hides the loading view; the
                // same instance goes to the logo listener and is used in the no-logo branch.
                CheckoutCallbacks checkoutCallbacks = new CheckoutCallbacks(activity, 2);
                LogoLoadListener logoLoadListener = new LogoLoadListener(headerView, checkoutCallbacks, merchantInfo);
                CFNetworkImageView logoView = headerView.logoView;
                logoView.setImageLoadListener(logoLoadListener);
                View rootView = headerView.rootView;
                String format = String.format(rootView.getContext().getString(R.string.cf_pay_merchant), merchantInfo.getMerchantName());
                TextView textView = headerView.titleView;
                textView.setText(format);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                // The currency decides only which format string is used: "USD" selects the USD
                // toolbar text, and every other currency, including null, selects the rupee one.
                spannableStringBuilder.append(String.format("USD".equals(orderDetails.getOrderCurrency()) ? rootView.getContext().getString(R.string.cf_usd_pay_text_toolbar) : rootView.getContext().getString(R.string.cf_rupee_pay_text_toolbar), Double.valueOf(orderDetails.getOrderAmount())));
                // The last two characters of the formatted amount are drawn at 80% size, and flag
                // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE. The text must be at least two characters
                // long, or setSpan gets a negative start.
                spannableStringBuilder.setSpan(new RelativeSizeSpan(0.8f), spannableStringBuilder.length() - 2, spannableStringBuilder.length(), 17);
                headerView.amountView.setText(spannableStringBuilder);
                // With a logo URL, loading starts and the loading view is left as it is here;
                // without one, a placeholder is shown and the loading view is hidden at once.
                if (!DbUtil.isEmpty(merchantInfo.getMerchantLogo())) {
                    logoView.loadUrl(merchantInfo.getMerchantLogo(), 0);
                } else {
                    headerView.showPlaceholderLogo(merchantInfo);
                    checkoutCallbacks.onCloseRequested();
                }
                // With a single mode, the section that addPaymentMode returns is opened. With
                // several modes the return values are ignored.
                if (list.size() == 1) {
                    CFPaymentModes paymentMode = (CFPaymentModes) list.get(0);
                    PaymentView pending = activity.addPaymentMode(orderDetails, paymentMode, paymentModes, upiApps, emiDetails);
                    if (pending != null) {
                        pending.expand();
                        return;
                    }
                    return;
                }
                // Modes are added in list order; an empty list adds nothing and leaves only the
                // header.
                for (CFPaymentModes paymentMode : (List<CFPaymentModes>) list) {
                    activity.addPaymentMode(orderDetails, paymentMode, paymentModes, upiApps, emiDetails);
                }
                return;
            }
            default: {
                CFSession.Environment environment = (CFSession.Environment) this.secondArg;
                ConfigExecutorDAO.TaskCallback taskCallback = (ConfigExecutorDAO.TaskCallback) this.thirdArg;
                List upiApps = (List) this.fourthArg;
                PaymentModes paymentModes = this.paymentModes;

                // Items are copied one by one from the stored config into a fresh
                // QuickCheckoutConfig, so dropped items never reach the UI.
                QuickCheckoutConfig quickCheckoutConfig = CheckoutDataStore.instance.getQuickCheckoutConfig(environment);
                QuickCheckoutConfig availableConfig = new QuickCheckoutConfig();

                // Keep only items whose payment mode is offered and whose option is still active
                for (QuickCheckoutConfig.QuickCheckoutItem quickCheckoutItem : quickCheckoutConfig.items) {
                    // The DAO's switch map turns each item's PaymentMode ordinal into a case
                    // number. The first switch maps that number to a CFPaymentModes for the
                    // offered-mode test. A number outside 1 to 8 leaves itemMode null, so the item
                    // is skipped unless the mode list itself contains null.
                    int[] modeSwitch = ConfigExecutorDAO$a.$SwitchMap$com$cashfree$pg$core$api$state$PaymentMode;
                    CFPaymentModes itemMode = null;
                    switch (modeSwitch[quickCheckoutItem.paymentMode.ordinal()]) {
                        case 1:
                            itemMode = CFPaymentModes.NB;
                            break;
                        case 2:
                            itemMode = CFPaymentModes.WALLET;
                            break;
                        case 3:
                            itemMode = CFPaymentModes.PAY_LATER;
                            break;
                        case 4:
                        case 7:
                        case 8:
                            itemMode = CFPaymentModes.UPI;
                            break;
                        case 5:
                        case 6:
                            itemMode = CFPaymentModes.CARD;
                            break;
                    }

                    if (list.contains(itemMode)) {

                        // The second switch reuses the same case number. Cases 1 to 4 check the
                        // matching option. Cases 5 to 8, the card cases and the two other UPI
                        // cases, keep the item unchanged.
                        switch (modeSwitch[quickCheckoutItem.paymentMode.ordinal()]) {
                            case 1: {
                                PaymentOption matched = null;
                                for (PaymentOption paymentOption : paymentModes.getNetBanking()) {
                                    // For example, an item with code c is kept only if a net
                                    // banking option's getCode() == c and that option is active.
                                    // The first match wins, so an inactive first match drops the
                                    // item even if a later option with the same code is active.
                                    if (paymentOption.getCode() == quickCheckoutItem.code) {
                                        matched = paymentOption;
                                        break;
                                    }
                                }
                                if (matched != null && matched.isActive()) {
                                    // Fields are set on the item object taken from the stored
                                    // config and no copy is made here, so the config returned by
                                    // getQuickCheckoutConfig holds the changed item.
                                    quickCheckoutItem.iconUrl = IconUrlBuilder.build(matched.getNick(), "32/");
                                    quickCheckoutItem.name = matched.getDisplay();
                                } else {
                                    quickCheckoutItem = null;
                                }

                                break;
                            }
                            case 2: {
                                PaymentOption matched = null;
                                for (PaymentOption paymentOption : paymentModes.getWallet()) {
                                    if (paymentOption.getCode() == quickCheckoutItem.code) {
                                        matched = paymentOption;
                                        break;
                                    }
                                }
                                if (matched != null && matched.isActive()) {
                                    // Wallet icons come from ImageUrlUtil, unlike the icon
                                    // builders used for net banking and pay later.
                                    quickCheckoutItem.iconUrl = ImageUrlUtil.getWalletImageUrl(matched.getNick());
                                    quickCheckoutItem.name = matched.getDisplay();
                                } else {
                                    quickCheckoutItem = null;
                                }

                                break;
                            }
                            case 3: {
                                PaymentOption matched = null;
                                for (PaymentOption paymentOption : paymentModes.getPayLater()) {
                                    if (paymentOption.getCode() == quickCheckoutItem.code) {
                                        matched = paymentOption;
                                        break;
                                    }
                                }
                                if (matched != null && matched.isActive()) {
                                    quickCheckoutItem.iconUrl = ProviderIconUrl.build(matched.getNick());
                                    // Pay later items use the sanitized name rather than
                                    // getDisplay.
                                    quickCheckoutItem.name = matched.getSanitizedName();
                                } else {
                                    quickCheckoutItem = null;
                                }

                                break;
                            }
                            case 4: {
                                // Case 4 UPI items are matched against upiApps by app id. An item
                                // with no matching app is dropped, and a match puts the app's
                                // base64 icon into subtitle.
                                Iterator iterator = upiApps.iterator();
                                while (true) {
                                    if (!iterator.hasNext()) {
                                        quickCheckoutItem = null;
                                        break;
                                    }
                                    CFUPIApp upiApp = (CFUPIApp) iterator.next();
                                    if (upiApp.getAppId().equals(quickCheckoutItem.id)) {
                                        quickCheckoutItem.subtitle = upiApp.getBase64Icon();
                                        break;
                                    }
                                }
                                break;
                            }
                        }

                        // A null here means the option was missing or inactive, or no UPI app
                        // matched.
                        if (quickCheckoutItem != null) {
                            availableConfig.items.add(quickCheckoutItem);
                        }
                    }
                }

                // The task callback must be the activity itself, or this cast throws
                // ClassCastException.
                CashfreeNativeCheckoutActivity activity = (CashfreeNativeCheckoutActivity) taskCallback;
                // showQuickCheckout runs through runOnUiThread with the filtered config and the
                // order details captured at the start of run.
                activity.runOnUiThread(() -> activity.showQuickCheckout(availableConfig, orderDetails));
                return;
            }
        }
    }
}
