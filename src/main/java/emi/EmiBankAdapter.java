/*
 * Lists the order's EMI payment options as expandable rows. onCreateViewHolder makes a BankHolder
 * and onBindViewHolder points it at one option. Tapping the bank name toggles the expanded flag
 * stored on the option and redraws. Tapping a plan records the chosen Scheme, highlights it and
 * redraws. showState, run after each of these steps and after every text change, decides what is
 * visible and whether Pay is enabled. Pay passes the four card fields, the bank's nick and the
 * plan's months to checkoutListener.
 */
package emi;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import cardutils.CardUtil;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.Scheme;
import com.cashfree.pg.core.hidden.network.response.models.config.emi.EMIViewType;
import com.cashfree.pg.core.hidden.network.response.models.config.emi.EmiDetailInfo;
import com.cashfree.pg.core.hidden.network.response.models.config.emi.EmiPaymentOption;
import com.cashfree.pg.core.hidden.network.response.models.config.emi.EmiPlan;
import com.cashfree.pg.ui.hidden.checkout.subview.payment.EmiPaymentView;
import com.google.android.material.button.MaterialButton;
import com.neetcare.neetquestion.R;

import java.util.ArrayList;
import java.util.List;

import uihelpers.ButtonStyler;

/**
 * The EMI banks of the order: a bank opens to its plans; a plan picked shows the card form, whose
 * Pay (enabled once holder, a 16-digit number, an MM/YY expiry not past and CVV are filled in) pays the plan by EMI card.
 */
public final class EmiBankAdapter extends RecyclerView.Adapter<EmiBankAdapter.BankHolder> {

    public final CFTheme theme;
    public final OrderDetails orderDetails;
    public List<EmiPaymentOption> options;
    /**
     * Every holder created is appended here, and none is removed in this class.
     */
    public final List<BankHolder> holders = new ArrayList<>();
    public EmiPaymentView.EmiListener checkoutListener;
    public EmiPaymentView.EmiListener.PlanSelectionListener optionListener;

    public EmiBankAdapter(CFTheme theme, OrderDetails orderDetails, List<EmiPaymentOption> options,
                          EmiPaymentView.EmiListener checkoutListener,
                          EmiPaymentView.EmiListener.PlanSelectionListener optionListener) {
        this.theme = theme;
        this.orderDetails = orderDetails;
        this.options = options;
        this.checkoutListener = checkoutListener;
        this.optionListener = optionListener;
    }

    @NonNull
    @Override
    public BankHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds item views to the parent itself.
        BankHolder holder = new BankHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cf_item_emi_bank, parent, false));
        holders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BankHolder holder, int position) {
        // position indexes options directly, so options must keep at least getItemCount() entries
        // while it is bound.
        holder.bind(options.get(position));
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    /**
     * A single TextWatcher instance serves all four card fields of the row, so any edit runs the
     * same check in showState.
     */
    public final class BankHolder extends RecyclerView.ViewHolder implements TextWatcher {
        final TextView bankName;
        final LinearLayoutCompat planList;
        final LinearLayoutCompat cardForm;
        final EditText holderName;
        final EditText cardNumber;
        final EditText expiry;
        final EditText cvv;
        final MaterialButton payButton;
        EmiPaymentOption option;
        Scheme selectedScheme;

        BankHolder(View view) {
            super(view);
            bankName = view.findViewById(R.id.tv_emi_bank);
            planList = view.findViewById(R.id.ll_emi_plans);
            cardForm = view.findViewById(R.id.ll_emi_card);
            holderName = view.findViewById(R.id.tie_emi_card_holder);
            cardNumber = view.findViewById(R.id.tie_emi_card_number);
            expiry = view.findViewById(R.id.tie_emi_card_date);
            cvv = view.findViewById(R.id.tie_emi_card_cvv);
            payButton = view.findViewById(R.id.btn_emi_pay);
            // Theming runs once per holder, not on each bind, so a recycled holder keeps the
            // colours it was created with.
            ButtonStyler.applyTheme(payButton, orderDetails, theme);
            bankName.setTextColor(Color.parseColor(theme.getPrimaryTextColor()));
            for (EditText field : new EditText[]{holderName, cardNumber, expiry, cvv}) {
                field.addTextChangedListener(this);
            }
            // The expanded flag lives on the option, not on the holder, so a row that is recycled
            // and rebound opens or closes as its option last was. optionListener is told only when
            // the row opens, not when it closes.
            bankName.setOnClickListener(v -> {
                option.setEmiPlanViewExpanded(!option.isEmiPlanViewExpanded());
                if (option.isEmiPlanViewExpanded()) {
                    optionListener.onEmiBankSelected(option);
                }
                showState();
            });
            // selectedScheme is non-null whenever Pay can be pressed, because showState enables
            // the button only when a plan has been picked.
            payButton.setOnClickListener(v -> checkoutListener.onEmiPayClicked(holderName.getText().toString(),
                    cardNumber.getText().toString(), expiry.getText().toString(), cvv.getText().toString(),
                    option.getEmiOption().getNick(), selectedScheme.getMonths()));
        }

        void bind(EmiPaymentOption option) {
            this.option = option;
            // Clearing the plan on each bind stops a recycled holder from carrying a plan that
            // belonged to a different bank.
            selectedScheme = null;
            option.resetEmiCardDetailViewAddedFlag();
            bankName.setText(option.getPaymentOption().getDisplay());
            planList.removeAllViews();
            for (EmiDetailInfo info : option.getEmiDetailInfo()) {
                // Only entries of type EMIPlan become rows, and any other view type is skipped. An
                // option with no plan entries shows an empty list when opened.
                if (info.getEmiViewType() != EMIViewType.EMIPlan) {
                    continue;
                }
                Scheme scheme = ((EmiPlan) info.getEmiInfo()).getScheme();
                TextView plan = new TextView(itemView.getContext());
                // The cf_emi_plan format string receives, in this order, the bank's name, the
                // plan's months and its EMI amount.
                plan.setText(String.format(itemView.getContext().getString(R.string.cf_emi_plan), option.getEmiOption().getName(), scheme.getMonths(), scheme.getEmiAmount()));
                plan.setTextColor(Color.parseColor(theme.getSecondaryTextColor()));
                // setPadding takes raw pixels, so the row spacing does not scale with screen
                // density.
                plan.setPadding(24, 16, 0, 16);
                plan.setOnClickListener(v -> {
                    selectedScheme = scheme;
                    // Every plan row is first reset to the secondary colour, then the tapped one
                    // is highlighted, so only one plan is highlighted at a time. The cast holds
                    // because removeAllViews at bind leaves planList holding only the TextViews
                    // added in this loop.
                    for (int i = 0; i < planList.getChildCount(); i++) {
                        ((TextView) planList.getChildAt(i)).setTextColor(Color.parseColor(theme.getSecondaryTextColor()));
                    }
                    plan.setTextColor(Color.parseColor(theme.getNavigationBarBackgroundColor()));
                    // showState shows the card form only when isEmiCardDetailViewAdded is true;
                    // this calls getEmiDetailInfoForCard when that flag is false.
                    if (!option.isEmiCardDetailViewAdded()) {
                        option.getEmiDetailInfoForCard();
                    }
                    showState();
                });
                planList.addView(plan);
            }
            showState();
        }

        void showState() {
            // The plan list follows the expanded flag alone, while the card form needs both the
            // expanded flag and the card-detail flag, so closing the row hides both.
            planList.setVisibility(option.isEmiPlanViewExpanded() ? View.VISIBLE : View.GONE);
            cardForm.setVisibility(option.isEmiPlanViewExpanded() && option.isEmiCardDetailViewAdded() ? View.VISIBLE : View.GONE);
            // For example, with a plan picked, a name, a number giving 16 digits and a valid
            // expiry, a CVV of "12" has length 2, which is below 3, so Pay stays disabled until a
            // third digit is typed.
            payButton.setEnabled(selectedScheme != null && holderName.length() > 0
                    && CardUtil.getDigits(cardNumber.getText().toString()).length() >= 16
                    && CardUtil.isValidExpiry(expiry.getText().toString()) && cvv.length() >= 3);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The watchers are attached in the constructor, before bind first sets option, so a
            // text change at that point must not reach showState, which reads option.
            if (option != null) {
                showState();
            }
        }
    }
}
