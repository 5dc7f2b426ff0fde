package header;

import android.view.View;
import android.widget.TextView;

import com.cashfree.pg.core.api.view.CFNetworkImageView;
import com.cashfree.pg.core.hidden.network.response.models.config.MerchantInfo;
import com.neetcare.neetquestion.R;

/**
 * The drop checkout's header: the merchant's logo and name and the order's amount.
 */
public final class HeaderView {
    public final View rootView;
    public final TextView titleView;
    public final TextView amountView;
    public final CFNetworkImageView logoView;

    public HeaderView(View rootView) {
        this.rootView = rootView;
        this.titleView = rootView.findViewById(R.id.tv_name);
        this.amountView = rootView.findViewById(R.id.tv_amount);
        this.logoView = rootView.findViewById(R.id.iv_merchant_logo);
    }

    /** A merchant without a logo, or whose logo did not load, gets the placeholder, named for it. */
    public void showPlaceholderLogo(MerchantInfo merchantInfo) {
        logoView.setImageResource(R.drawable.cf_ic_merchant_placeholder);
        logoView.setContentDescription(merchantInfo.getMerchantName());
    }
}
