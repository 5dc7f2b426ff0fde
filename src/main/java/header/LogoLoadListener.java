package header;

import com.cashfree.pg.core.api.view.CFNetworkImageView;
import com.cashfree.pg.core.hidden.network.response.models.config.MerchantInfo;

/**
 * Told when the merchant's logo has loaded or failed to. A failed logo gives way to the
 * placeholder; either way the header is ready and the listener is told.
 */
public final class LogoLoadListener implements CFNetworkImageView.ImageLoadListener {
    public final HeaderView headerView;
    public final HeaderListener listener;
    public final MerchantInfo merchantInfo;

    public LogoLoadListener(HeaderView headerView, HeaderListener listener, MerchantInfo merchantInfo) {
        this.headerView = headerView;
        this.listener = listener;
        this.merchantInfo = merchantInfo;
    }

    @Override
    public void onImageLoaded(boolean loaded) {
        if (!loaded) {
            headerView.showPlaceholderLogo(merchantInfo);
        }
        listener.onCloseRequested();
    }
}
