package com.cashfree.pg.ui.hidden.checkout.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.ui.dialog.PVBottomSheetDialog;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.neetcare.neetquestion.R;

/**
 * The drop checkout's UPI QR sheet: the gateway's QR code (a PNG data URL) to scan with any UPI
 * app, while the payment is checked as on the UPI verification sheet.
 */
public final class PVPaymentBottomSheet extends PVBottomSheetDialog {

    public PVPaymentBottomSheet(Context context, String qrCode, CFDropCheckoutPayment dialogConfig, PaymentVerificationListener listener) {
        super(context, new PaymentInitiationData(PaymentMode.QR_CODE), dialogConfig.getCfSession(), dialogConfig.getTheme(), listener);
        message.setText(R.string.cf_scan_qr);
        byte[] png = Base64.decode(qrCode.substring(qrCode.indexOf(',') + 1), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        ImageView qrView = new ImageView(context);
        qrView.setImageBitmap(bitmap);
        int size = (int) (200 * context.getResources().getDisplayMetrics().density);
        layout.addView(qrView, 0, new LinearLayout.LayoutParams(size, size));
    }
}
