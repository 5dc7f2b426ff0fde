/*
 * Builds and runs the card payment block of the native checkout. It inflates the card layout into
 * the parent, applies the theme, and attaches a focus listener and a text watcher to each input
 * plus two click listeners. After every edit the watchers call updateCardDetails, which rebuilds
 * the details and enables pay only when all fields pass. The focus listeners call
 * showValidationErrors to flag earlier fields, and the pay click reads details to start a payment.
 * The expanded flag, the body visibility and the arrow change together, both in expand and in the
 * header click handler.
 */
package com.cashfree.pg.ui.hidden.checkout.subview.payment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.neetcare.neetquestion.R;

import cardutils.CardUtil;
import tinting.TintHelper;
import uihelpers.ArrowAnimator;
import uihelpers.ButtonStyler;

public final class CardPaymentView extends PaymentView {
    /**
     * Null until the first call to updateCardDetails or reset. After that, its strings stay empty
     * unless every field was valid at the last update.
     */
    public CardDetails details;
    public boolean expanded = false;
    public final LinearLayoutCompat body;
    public final TextInputLayout holderLayout;
    public final TextInputEditText holderInput;

    public final TextInputLayout numberLayout;
    public final TextInputEditText numberInput;
    public final ImageView cardTypeIcon;

    public final TextInputLayout dateLayout;
    public final TextInputEditText dateInput;

    public final TextInputLayout cvvLayout;
    public final TextInputEditText cvvInput;

    public final MaterialButton payButton;
    public final ArrowAnimator arrowAnimator;
    /**
     * Treated as the checkout activity: expand and the click listener both cast it to
     * CashfreeNativeCheckoutActivity.
     */
    public final CardViewListener listener;

    /**
     * Holds the values passed to the card builder; the number keeps digits only and the expiry is
     * split into month and year.
     */
    public static final class CardDetails {
        public String holderName = "";
        public String cardNumber = "";
        public String expiryMonth = "";
        public String expiryYear = "";
        public String cvv = "";
    }

    public interface CardViewListener {
    }

    /**
     * Inflating with the parent as root attaches the layout to it and returns the parent, so the
     * lookups below search the whole parent.
     */
    public CardPaymentView(LinearLayoutCompat parent, OrderDetails orderDetails, CFTheme theme, CardViewListener listener) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.cf_item_payment_mode_card, parent);

        this.listener = listener;
        View header = view.findViewById(R.id.rl_card_payment_mode);
        body = view.findViewById(R.id.ll_card_body);
        LinearLayoutCompat cardIconLay = view.findViewById(R.id.view_card_ic);
        AppCompatImageView cardIconIv = view.findViewById(R.id.iv_card_ic);
        TextView titleTv = view.findViewById(R.id.tv_card);
        arrowAnimator = new ArrowAnimator(view.findViewById(R.id.iv_card_arrow), theme);

        holderLayout = view.findViewById(R.id.til_card_holder);
        holderInput = view.findViewById(R.id.tie_card_holder);

        numberLayout = view.findViewById(R.id.til_card_number);
        numberInput = view.findViewById(R.id.tie_card_number);
        cardTypeIcon = view.findViewById(R.id.iv_card_type);

        dateLayout = view.findViewById(R.id.til_card_date);
        dateInput = view.findViewById(R.id.tie_card_date);

        cvvLayout = view.findViewById(R.id.til_card_cvv);
        cvvInput = view.findViewById(R.id.tie_card_cvv);

        payButton = view.findViewById(R.id.btn_card);

        ButtonStyler.applyTheme(payButton, orderDetails, theme);

        // Both theme values are parsed as colour strings; Color.parseColor throws
        // IllegalArgumentException on a value it cannot read.
        int primaryColor = Color.parseColor(theme.getNavigationBarBackgroundColor());
        int primaryTextColor = Color.parseColor(theme.getPrimaryTextColor());

        // Hints take the theme colour while a field is enabled and grey while it is disabled; the
        // two states never match at the same time.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_enabled}
        };

        int[] colors = new int[]{
                primaryColor,
                Color.GRAY
        };

        ColorStateList myColorStateList = new ColorStateList(states, colors);

        TintHelper.setBackgroundTintList(cardIconLay, ColorStateList.valueOf(primaryColor));
        cardIconIv.setSupportImageTintList(ColorStateList.valueOf(primaryColor));

        holderLayout.setBoxStrokeColor(primaryColor);
        holderLayout.setHintTextColor(myColorStateList);

        numberLayout.setBoxStrokeColor(primaryColor);
        numberLayout.setHintTextColor(myColorStateList);

        dateLayout.setBoxStrokeColor(primaryColor);
        dateLayout.setHintTextColor(myColorStateList);

        cvvLayout.setBoxStrokeColor(primaryColor);
        cvvLayout.setHintTextColor(myColorStateList);

        titleTv.setTextColor(primaryTextColor);

        // Pay starts disabled. updateCardDetails enables it only when the whole form is valid, and
        // reset turns it off again.
        payButton.setEnabled(false);

        cardTypeIcon.setVisibility(View.GONE);

        holderLayout.setErrorEnabled(false);
        numberLayout.setErrorEnabled(false);
        dateLayout.setErrorEnabled(false);
        cvvLayout.setErrorEnabled(false);

        // Codes 0, 1 and 2 make CardFocusListener check the fields before number, expiry and CVV
        // respectively.
        numberInput.setOnFocusChangeListener(new CardFocusListener(this, 0));
        dateInput.setOnFocusChangeListener(new CardFocusListener(this, 1));
        cvvInput.setOnFocusChangeListener(new CardFocusListener(this, 2));

        holderInput.addTextChangedListener(new HolderNameWatcher(this));

        numberInput.addTextChangedListener(new CardNumberWatcher(this));

        // The one-slot array carries the text from before each edit, so the watcher can tell
        // typing from deleting.
        dateInput.addTextChangedListener(new ExpiryDateWatcher(this, new String[1]));

        cvvInput.addTextChangedListener(new CvvWatcher(this));

        // Action 0 starts the payment; action 1 opens or shuts the block.
        payButton.setOnClickListener(new CardPaymentClickListener(this, 0));

        header.setOnClickListener(new CardPaymentClickListener(this, 1));
    }

    /**
     * Called by every text watcher after an edit. It first discards the old details and disables
     * pay, so any failed check leaves empty details and a disabled button. To pass, the trimmed
     * holder needs at least 3 characters, the number at least 16 digits, the expiry exactly 5
     * characters that CardUtil accepts, and the trimmed CVV at least 3 characters.
     */
    public static void updateCardDetails(CardPaymentView cardPaymentView) {
        cardPaymentView.details = new CardDetails();
        cardPaymentView.payButton.setEnabled(false);
        if (cardPaymentView.holderInput.getText() != null && cardPaymentView.holderInput.getText().toString().trim().length() >= 3 && cardPaymentView.numberInput.getText() != null && CardUtil.getDigits(cardPaymentView.numberInput.getText().toString()).length() >= 16 && cardPaymentView.dateInput.getText() != null && cardPaymentView.dateInput.getText().toString().length() == 5 && CardUtil.isValidExpiry(cardPaymentView.dateInput.getText().toString()) && cardPaymentView.cvvInput.getText() != null && cardPaymentView.cvvInput.getText().toString().trim().length() >= 3) {
            // The holder name and the CVV are stored untrimmed, although their length checks
            // trimmed them.
            cardPaymentView.details.holderName = cardPaymentView.holderInput.getText().toString();
            cardPaymentView.details.cardNumber = CardUtil.getDigits(cardPaymentView.numberInput.getText().toString());
            // The 5-character check has already passed, so a value of the form MM/YY splits into
            // its MM and YY parts.
            String[] split = cardPaymentView.dateInput.getText().toString().split("/");
            cardPaymentView.details.expiryMonth = split[0];
            cardPaymentView.details.expiryYear = split[1];
            cardPaymentView.details.cvv = cardPaymentView.cvvInput.getText().toString();
            cardPaymentView.payButton.setEnabled(true);
        }
    }

    @Override
    public final boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public final void expand() {
        // 0 is View.VISIBLE. The header click listener repeats these steps rather than calling
        // this method.
        this.body.setVisibility(0);
        this.expanded = true;
        this.arrowAnimator.expand();
        ((CashfreeNativeCheckoutActivity) this.listener).onPaymentModeExpanded(PaymentMode.CARD);
    }

    /**
     * Called when the block collapses. Each setText fires that field's watcher, so
     * updateCardDetails runs during the reset; the final details and disable still leave the form
     * empty.
     */
    public final void reset() {
        this.details = new CardDetails();
        this.holderInput.setText("");
        this.holderLayout.setErrorEnabled(false);
        this.numberInput.setText("");
        this.numberLayout.setErrorEnabled(false);
        this.dateInput.setText("");
        this.dateLayout.setErrorEnabled(false);
        this.cvvInput.setText("");
        this.cvvLayout.setErrorEnabled(false);
        this.payButton.setEnabled(false);
    }

    // Flags invalid fields placed before the given one; fields are numbered 1 (holder) to 4 (CVV)
    public final void showValidationErrors(int blurredView) {
        // Value 1 has no field before it. Each later check runs only for a larger value; for
        // example, 3 checks holder and number and then returns. The CVV's own value is not checked
        // here.
        if (blurredView == 1) {
            return;
        }
        if (this.holderInput.getText() == null || this.holderInput.getText().toString().trim().length() < 3) {
            this.holderLayout.setError("Enter card holder's name.");
            this.holderLayout.setErrorEnabled(true);
        }
        if (blurredView == 2) {
            return;
        }
        if (this.numberInput.getText() == null || CardUtil.getDigits(this.numberInput.getText().toString()).length() < 16) {
            this.numberLayout.setError("Enter a valid card number.");
            this.numberLayout.setErrorEnabled(true);
        }
        if (blurredView == 3) {
            return;
        }
        // Errors are only set here and never cleared; each field's watcher clears its error on the
        // next edit.
        if (this.dateInput.getText() == null) {
            this.dateLayout.setError("Expiry in MM/YY.");
            this.dateLayout.setErrorEnabled(true);
        } else if (this.dateInput.getText().toString().length() != 5) {
            this.dateLayout.setError("Expiry in MM/YY.");
            this.dateLayout.setErrorEnabled(true);
        } else if (!CardUtil.isValidExpiry(this.dateInput.getText().toString())) {
            this.dateLayout.setError("Enter valid date in MM/YY.");
            this.dateLayout.setErrorEnabled(true);
        }
    }
}
