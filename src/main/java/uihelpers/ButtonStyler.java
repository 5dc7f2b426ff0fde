/*
 * Styles a MaterialButton as a pay button from the payment theme's colours and the order's
 * currency and amount.
 */
package uihelpers;

import android.content.res.ColorStateList;
import android.graphics.Color;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.google.android.material.button.MaterialButton;
import com.neetcare.neetquestion.R;

/** A pay button in the theme's button colours (grey while disabled), naming the order's amount. */
public final class ButtonStyler {
    private ButtonStyler() {
    }

    public static void applyTheme(MaterialButton button, OrderDetails orderDetails, CFTheme theme) {
        // A ColorStateList takes the first matching row: an enabled button gets the theme colour,
        // a disabled one matches the second row and turns grey.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_enabled}
        };
        // Color.parseColor throws IllegalArgumentException if the theme's colour string is not a
        // valid colour.
        button.setBackgroundTintList(new ColorStateList(states, new int[]{Color.parseColor(theme.getButtonBackgroundColor()), Color.GRAY}));
        button.setTextColor(Color.parseColor(theme.getButtonTextColor()));
        // USD uses the dollar format string and every other currency the rupee one; the order
        // amount fills it, then cf_pay_amount wraps that text.
        String amount = String.format("USD".equals(orderDetails.getOrderCurrency())
                ? button.getContext().getString(R.string.cf_usd_pay_text_toolbar)
                : button.getContext().getString(R.string.cf_rupee_pay_text_toolbar), orderDetails.getOrderAmount());
        button.setText(button.getContext().getString(R.string.cf_pay_amount, amount));
    }
}
